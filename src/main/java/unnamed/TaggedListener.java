package unnamed;

import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;
import com.miberen.mapapp.AddWaypointFromMapActivity;
import com.miberen.mapapp.CachedMapsListActivity;
import com.miberen.mapapp.EditWaypointActivity;
import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.mapapp.YandexAdsProxy;
import com.miberen.mapapp.prefs.V11OptionsActivity;
import com.miberen.mapapp.shapes.JPCShapeListActivity;
import com.miberen.mapapp.wizard.JPCAddCustomOnlineGeoPDFLayerActivity;
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;
import com.google.android.material.internal.CheckableImageButton;
import com.yandex.mobile.ads.common.InitializationListener;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.K2;
import io.appmetrica.analytics.impl.U5;
import io.appmetrica.analytics.impl.Ue;
import io.appmetrica.analytics.impl.Ve;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback object; {@code kind} selects which call site's behaviour applies.
 */
public final class TaggedListener implements JsonResultListener, ResultCallback, InsetsListener, ContentCommitListener, IconSyncListener, ActionResultListener, FunctionWithThrowable, ValueProvider, CallbackHandle, ActivationBarrierCallback, Ve, Preference.OnPreferenceClickListener, InitializationListener, ProviderFactory, yads.qz3 {
    public final byte kind;
    public final Object target;

    public TaggedListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onJsonResult(JSONObject jsonRoot) {
        AddWaypointFromCoordinatesActivity activity = (AddWaypointFromCoordinatesActivity) this.target;
        try {
            JSONArray resultArray = jsonRoot.getJSONArray("result");
            JSONObject result = resultArray.getJSONObject(0);
            if (result != null) {
                if (result.has("height")) {
                    activity.zoomLevel = (float) result.getDouble("height");
                    activity.updating = true;
                    TextView altTV = activity.altTV;
                    if (altTV != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(activity.getString(com.miberen.sovietmaps.free.R.string.altitude));
                        sb.append(": ");
                        DecimalFormat format = FormatUtils.decimalFormat;
                        DistanceValue distVal = FormatUtils.getAltitude(activity.zoomLevel, null);
                        Context appContext = activity.getApplicationContext();
                        sb.append(distVal.format(appContext, DistanceUnit.NORMAL));
                        altTV.setText(sb.toString());
                        altTV.setVisibility(View.VISIBLE);
                    } else {
                        StringUtils2.throwUninitialized("");
                        throw null;
                    }
                }
            }
        } catch (JSONException ignored) {
            int level = Defaults2.logLevel;
        }
    }

    @Override
    public boolean a_4() {
        return Ue.b((String[]) this.target);
    }

    @Override
    public Object apply(Object it) {
        return K2.b((io.appmetrica.analytics.impl.s2) this.target, (UsageStatsManager) it);
    }

    @Override
    public Object getValue2(ValueRequest details) {
        LocalAdView localAdView = (LocalAdView) this.target;
        return localAdView;
    }

    @Override
    public void handleResult(Object result) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1: {
                ResultHost fragment = (ResultHost) target;
                ResultData res = (ResultData) result;
                if (res.resultCode == -1) {
                    DialogUtils.handleActivityResult(fragment, 9846, res.resultCode, res.data);
                }
                return;
            }
            case 2: {
                ((OneArgFunction) ((LazyValue) target).getValue()).invoke(result);
                return;
            }
            case 4: {
                AddWaypointFromMapActivity activity = (AddWaypointFromMapActivity) target;
                Uri uri = (Uri) result;
                int marker = AddWaypointFromMapActivity.initMarker;
                if (uri == null) {
                    return;
                }
                BuiltNotification nb = new BuiltNotification(activity, (byte) 3);
                TaskDispatcher defaultContext = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(MainDispatcherHolder.main), null, new MultiStepSuspendTask(activity, nb, uri, null), 3);
                return;
            }
            case 8: {
                EditWaypointActivity activity = (EditWaypointActivity) target;
                Uri uri = (Uri) result;
                int marker = EditWaypointActivity.initMarker;
                if (uri == null) {
                    return;
                }
                ValueHolder2 dashAction = new ValueHolder2(activity, (byte) 8);
                TaskDispatcher defaultContext = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(MainDispatcherHolder.main), null, new MultiStepSuspendTask(activity, dashAction, uri, null), 3);
                return;
            }
            case 9: {
                FilePickerFragment fragment = (FilePickerFragment) target;
                Uri uri = (Uri) result;
                if (uri == null) {
                    return;
                }
                Context context = fragment.requireContext();
                ContextAction nb2 = new ContextAction(fragment, context, false, (byte) 6);
                TaskDispatcher defaultContext = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(MainDispatcherHolder.main), null, new MultiStepSuspendTask(context, nb2, uri, null), 3);
                return;
            }
            case 12: {
                JPCAddCustomOnlineGeoPDFLayerActivity activity = (JPCAddCustomOnlineGeoPDFLayerActivity) target;
                Uri uri = (Uri) result;
                int marker = JPCAddCustomOnlineGeoPDFLayerActivity.initMarker;
                if (uri == null) {
                    return;
                }
                LifecycleScope scope = LifecycleScope.from(activity);
                UriImportTask action = new UriImportTask(activity, uri, null, (byte) 4);
                CoroutineLauncher.launch(scope, null, action, 3);
                return;
            }
            case 13: {
                Context context = (JPCShapeListActivity) target;
                ResultData activityResult = (ResultData) result;
                int marker = JPCShapeListActivity.initMarker;
                if (activityResult.resultCode == -1) {
                    Intent it = new Intent(context, JPCImportMultipleShapesActivity.class);
                    Intent data = activityResult.data;
                    it.setData(data != null ? data.getData() : null);
                    context.startActivity(it);
                }
                return;
            }
            default: {
                FragmentActivity activity = (WaypointDetailsActivity) target;
                Uri uri = (Uri) result;
                int marker = WaypointDetailsActivity.initMarker;
                if (uri == null) {
                    return;
                }
                Fragment progressFrag = new ProgressFragment();
                Bundle progressArgs = new Bundle();
                progressArgs.putInt("bg_scrim", Color.parseColor(""));
                progressFrag.setArguments(progressArgs);
                FragmentManager fm = activity.getSupportFragmentManager();
                androidx.fragment.app.a trans = new androidx.fragment.app.a(fm);
                trans.e(com.miberen.sovietmaps.free.R.anim.fade_in, com.miberen.sovietmaps.free.R.anim.fade_out);
                Fragment contentFrag = WaypointDetailsActivity.findContentFragment(fm);
                if (contentFrag != null) {
                    trans.k(contentFrag);
                }
                trans.c(com.miberen.sovietmaps.free.R.id.frag_container, progressFrag, "frag_progress", 1);
                trans.h();
                int level = Defaults2.logLevel;
                uri.toString();
                ObjectHolder dashAction3 = new ObjectHolder(activity, (byte) 26);
                TaskDispatcher defaultContext = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(MainDispatcherHolder.main), null, new MultiStepSuspendTask(activity, dashAction3, uri, null), 3);
            }
        }
    }

    @Override
    public boolean commitContent(ValueHolder2 valueHolder2, int flags, Bundle toSend) {
        ContentReceiverView connection = (ContentReceiverView) this.target;
        if ((flags & 1) != 0) {
            try {
                ((InputContentInfo) ((ObjectHolder) valueHolder2.target).value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo contentInfo = (InputContentInfo) ((ObjectHolder) valueHolder2.target).value;
            if (toSend == null) {
                toSend = new Bundle();
            } else {
                toSend = new Bundle(toSend);
            }

            toSend.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }

        ObjectHolder holder = (ObjectHolder) valueHolder2.target;
        ClipDescription desc = ((InputContentInfo) holder.value).getDescription();
        Uri contentUri = ((InputContentInfo) holder.value).getContentUri();
        ClipData clip = new ClipData(desc, new ClipData.Item(contentUri));
        ContentInfoBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new PlatformContentInfoBuilder(clip, 2);
        } else {
            CompatContentInfoBuilder compatBuilder = new CompatContentInfoBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clip;
            compatBuilder.source = 2;
        }

        builder.setLinkUri(((InputContentInfo) holder.value).getLinkUri());
        builder.setExtras(toSend);
        return ViewHelper.performReceiveContent(connection, builder.build()) == null;
    }

    @Override
    public void syncIcon() {
        IconToggleHolder holder = (IconToggleHolder) this.target;
        CheckableImageButton button = holder.iconButton;
        GeoUtils.setTooltip(button, button.getContentDescription());
    }

    @Override
    public void onAction(Bundle bundle, String action) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 5: {
                CachedMapsListActivity activity = (CachedMapsListActivity) target;
                if (action.equals("rename")) {
                    String newName = bundle.getString("name");
                    if (newName != null) {
                        long[] itemIds = bundle.getLongArray("itemIds");
                        if (itemIds == null) return;
                        if (itemIds.length != 0) {
                            long itemId = itemIds[0];
                            ContentValues cv = new ContentValues();
                            cv.put("name", StringUtils.trim(newName).toString());
                            CachedMapsManager bulkMan = activity.bulkMan;
                            if (bulkMan != null) {
                                bulkMan.update(itemId, cv);
                            } else {
                                StringUtils2.throwUninitialized("");
                                throw null;
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                CalcRouteOnMapFragment ca = (CalcRouteOnMapFragment) target;
                switch (action.hashCode()) {
                    case -1887998351:
                        if (action.equals("editEnd")) {
                            String newName = bundle.getString("name");
                            if (newName != null) {
                                ca.getViewModel().endName.update(newName);
                            }
                        }
                        break;
                    case -1877107592:
                        if (action.equals("editStart")) {
                            String newName = bundle.getString("name");
                            if (newName != null) {
                                ca.getViewModel().startName.update(newName);
                            }
                        }
                }
                return;
            }
            default: {
                TwoArgFunction onAction = (TwoArgFunction) target;
                onAction.invoke(action, bundle);
            }
        }
    }

    public void unregisterCallback() {
        RegisteredCallback target = (RegisteredCallback) this.target;
        synchronized (CallbackRegistry.lock) {
            Iterable callbacks = (Iterable) CallbackRegistry.callbacks;
            ArrayList list = new ArrayList<>(ListUtils2.sizeOrDefault(callbacks, 10));
            // only the first entry equal to target is dropped
            boolean removed = false;
            for (Object o : callbacks) {
                boolean keep = true;
                if (!removed && StringUtils2.areEqual(o, target)) {
                    removed = true;
                    keep = false;
                }
                if (keep) {
                    list.add(o);
                }
            }
            CallbackRegistry.callbacks = list;
        }
    }

    @Override
    public void onInitializationCompleted() {
        YandexAdsProxy.logInitialized((YandexAdsProxy) this.target);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        OptionsPreferenceFragment prefFragment = (OptionsPreferenceFragment) this.target;
        FragmentActivity ctx = prefFragment.getActivity();
        V11OptionsActivity act = (V11OptionsActivity) ctx;
        SelectionDialogFragment dlg = new SelectionDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("cancel", true);
        args.putBoolean("show_no_automatic", true);
        args.putBoolean("allow_select_current", false);
        dlg.setArguments(args);
        dlg.show(act.getSupportFragmentManager(), "dialog");
        return true;
    }

    @Override
    public void onWaitFinished() {
        U5.a((U5) this.target);
    }

    @Override
    public InsetsState applyWindowInsets(View v, InsetsState insets) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                View listView = (ListView) target;
                DataProvider insetsData = insets.impl.getInsets(647);
                v.setPadding(insetsData.left, insetsData.top, insetsData.right, insetsData.bottom);
                listView.setPadding(insetsData.left, 0, insetsData.right, insetsData.bottom);
                return InsetsState.CONSUMED;
            }
            case 16: {
                MeasureActionMode actionmode = (MeasureActionMode) target;
                DataProvider insetsData = insets.impl.getInsets(647);
                int dip16 = actionmode.activity.getResources().getDimensionPixelSize(com.miberen.sovietmaps.free.R.dimen.dip16);
                v.setPadding(dip16 + insetsData.left, insetsData.top, insetsData.right, insetsData.bottom);
                return InsetsState.CONSUMED;
            }
            default: {
                AbstractMapActivity activity = (AbstractMapActivity) target;
                DataProvider insetsData = insets.impl.getInsets(647);
                activity.dataProvider = insetsData;
                v.setPadding(insetsData.left, insetsData.top, insetsData.right, insetsData.bottom);
                return InsetsState.CONSUMED;
            }
        }
    }

    @Override
    public void a_3() {
        yads.aq2.a((yads.aq2) this.target);
    }

    @Override
    public ProvidedValue getProvider(ProviderKey it) {
        return (ProvidedValue) this.target;
    }
}

/*
 * One callback object implements many listener interfaces, and each instance is bound to a single
 * target. Methods that serve several call sites switch on the kind byte; the others ignore it and
 * forward to the target. Every method casts target to the type its call site expects, so a target
 * of the wrong type fails with a ClassCastException. Several activity-result branches receive a
 * picked content Uri and launch a coroutine on the main dispatcher to process it together with a
 * follow-up action built from the screen.
 */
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;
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

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback object; {@code kind} selects which call site's behaviour applies.
 */
public final class TaggedListener implements JsonResultListener, ActivityResultCallback, WindowInsetsHandler, InputConnectionCompat.OnCommitContentListener, IconSyncListener, FragmentResultListener, FunctionWithThrowable, RequestedValueProvider, CallbackHandle, ActivationBarrierCallback, Ve, Preference.OnPreferenceClickListener, InitializationListener, KeyedProviderFactory, yads.qz3 {
    /**
     * Selects the branch in methods that switch on it; a value that is not matched falls to that
     * switch's default branch.
     */
    public final byte kind;
    /**
     * Receiver of the callback; its runtime type must match the cast made by whichever method is
     * invoked.
     */
    public final Object target;

    public TaggedListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onJsonResult(JSONObject jsonRoot) {
        AddWaypointFromCoordinatesActivity activity = (AddWaypointFromCoordinatesActivity) this.target;
        try {
            // Only the first element of the result array is read. A missing key or an empty array
            // throws JSONException, which is caught below.
            JSONArray resultArray = jsonRoot.getJSONArray("result");
            JSONObject result = resultArray.getJSONObject(0);
            if (result != null) {
                if (result.has("height")) {
                    // The height is stored in the activity's zoomLevel field and marked as
                    // updating before the altitude label is filled.
                    activity.zoomLevel = (float) result.getDouble("height");
                    activity.updating = true;
                    TextView altTV = activity.altTV;
                    if (altTV != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(activity.getString(com.miberen.sovietmaps.free.R.string.altitude));
                        sb.append(": ");
                        DecimalFormat format = FormatUtils.DECIMAL_FORMAT;
                        // The stored height becomes a distance value (with a null second
                        // argument), formatted in the normal style for the application context,
                        // and the label is then made visible.
                        DistanceValue distVal = FormatUtils.getAltitude(activity.zoomLevel, null);
                        Context appContext = activity.getApplicationContext();
                        sb.append(distVal.format(appContext, DistanceUnit.NORMAL));
                        altTV.setText(sb.toString());
                        altTV.setVisibility(View.VISIBLE);
                    } else {
                        // Without the label view, the call raises the uninitialized error and then
                        // throws.
                        StringUtils2.throwUninitialized("");
                        throw null;
                    }
                }
            }
        } catch (JSONException ignored) {
            // Parse errors stop here, so a malformed response leaves the activity unchanged.
            int level = Defaults2.logLevel;
        }
    }

    @Override
    public boolean a_4() {
        // The target must be a String array, which is handed to the analytics check.
        return Ue.b((String[]) this.target);
    }

    @Override
    public Object apply(Object it) {
        // Passes the target and the supplied usage stats manager to the analytics helper and
        // returns its result.
        return K2.b((io.appmetrica.analytics.impl.s2) this.target, (UsageStatsManager) it);
    }

    @Override
    public Object getValue2(ValueRequest details) {
        // Ignores the request details and always returns the target ad view.
        LocalAdView localAdView = (LocalAdView) this.target;
        return localAdView;
    }

    @Override
    public void onActivityResult(Object result) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Result code -1 is Activity.RESULT_OK; only then is the result forwarded to the host
            // with request code 9846.
            case 1: {
                ResultHost fragment = (ResultHost) target;
                ActivityResult res = (ActivityResult) result;
                if (res.getResultCode() == -1) {
                    fragment.onResult(9846, res.getResultCode(), res.getData());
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
                int marker = AddWaypointFromMapActivity.$stable;
                // A null Uri returns early; otherwise a coroutine in a main-dispatcher scope
                // processes the Uri with a notification-style follow-up built from the activity.
                if (uri == null) {
                    return;
                }
                BuiltNotification nb = new BuiltNotification(activity, (byte) 3);
                TaskDispatcher defaultContext = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(MainDispatcherHolder.main), null, new MultiStepSuspendTask(activity, nb, uri, null), 3);
                return;
            }
            // Same flow as the add-from-map branch, for the edit screen, with its own follow-up
            // action.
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
                // requireContext throws when the fragment is not attached, so this branch needs a
                // live fragment; the coroutine task gets the context rather than the fragment.
                Context context = fragment.requireContext();
                ContextAction nb2 = new ContextAction(fragment, context, false, (byte) 6);
                TaskDispatcher defaultContext = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(MainDispatcherHolder.main), null, new MultiStepSuspendTask(context, nb2, uri, null), 3);
                return;
            }
            case 12: {
                JPCAddCustomOnlineGeoPDFLayerActivity activity = (JPCAddCustomOnlineGeoPDFLayerActivity) target;
                Uri uri = (Uri) result;
                int marker = JPCAddCustomOnlineGeoPDFLayerActivity.$stable;
                if (uri == null) {
                    return;
                }
                // This branch uses the activity's lifecycle scope, so the coroutine is cancelled
                // when the activity is destroyed.
                CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                MultiTaskSuspendLambda action = new MultiTaskSuspendLambda(activity, uri, null, (byte) 4);
                CoroutineLauncher.launch(scope, null, action, 3);
                return;
            }
            case 13: {
                Context context = (JPCShapeListActivity) target;
                ActivityResult activityResult = (ActivityResult) result;
                int marker = JPCShapeListActivity.$stable;
                // On RESULT_OK the returned data Uri, or null when no intent came back, is passed
                // on to the multiple-shape import screen.
                if (activityResult.getResultCode() == -1) {
                    Intent it = new Intent(context, JPCImportMultipleShapesActivity.class);
                    Intent data = activityResult.getData();
                    it.setData(data != null ? data.getData() : null);
                    context.startActivity(it);
                }
                return;
            }
            // The default branch swaps the content fragment for a progress fragment with a scrim
            // background, then processes the Uri in a main-scope coroutine.
            default: {
                FragmentActivity activity = (WaypointDetailsActivity) target;
                Uri uri = (Uri) result;
                int marker = WaypointDetailsActivity.initMarker;
                if (uri == null) {
                    return;
                }
                Fragment progressFrag = new ProgressFragment();
                Bundle progressArgs = new Bundle();
                progressArgs.putInt("bg_scrim", Color.parseColor("#88000000"));
                progressFrag.setArguments(progressArgs);
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction trans = fm.beginTransaction();
                trans.setCustomAnimations(com.miberen.sovietmaps.free.R.anim.fade_in, com.miberen.sovietmaps.free.R.anim.fade_out);
                Fragment contentFrag = WaypointDetailsActivity.findContentFragment(fm);
                // The current content fragment is removed in the same transaction, so only the
                // progress view shows while the work runs.
                if (contentFrag != null) {
                    trans.remove(contentFrag);
                }
                trans.add(com.miberen.sovietmaps.free.R.id.frag_container, progressFrag, "frag_progress");
                // commit schedules the transaction asynchronously, so the swap takes effect later
                // on the main thread, not at this line.
                trans.commit();
                int level = Defaults2.logLevel;
                uri.toString();
                ObjectHolder dashAction3 = new ObjectHolder(activity, (byte) 26);
                TaskDispatcher defaultContext = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(MainDispatcherHolder.main), null, new MultiStepSuspendTask(activity, dashAction3, uri, null), 3);
            }
        }
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat contentInfoCompat, int flags, Bundle toSend) {
        View connection = (View) this.target;
        // Flag bit 1 is InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION; read
        // permission is requested first, and a failure rejects the content with false.
        if ((flags & 1) != 0) {
            try {
                contentInfoCompat.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo contentInfo = (InputContentInfo) contentInfoCompat.unwrap();
            if (toSend == null) {
                toSend = new Bundle();
            } else {
                // The caller's extras are copied rather than changed before the platform content
                // info is added.
                toSend = new Bundle(toSend);
            }

            toSend.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }

        ClipDescription desc = contentInfoCompat.getDescription();
        Uri contentUri = contentInfoCompat.getContentUri();
        ClipData clip = new ClipData(desc, new ClipData.Item(contentUri));
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD, marking the content as coming from
        // the keyboard.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, 2);
        builder.setLinkUri(contentInfoCompat.getLinkUri());
        builder.setExtras(toSend);
        // performReceiveContent returns the part left unconsumed, so null means the view took
        // everything and the commit reports success.
        return ViewCompat.performReceiveContent(connection, builder.build()) == null;
    }

    @Override
    public void syncIcon() {
        IconToggleHolder holder = (IconToggleHolder) this.target;
        CheckableImageButton button = holder.iconButton;
        // Uses the button's content description as its tooltip text.
        GeoUtils.setTooltip(button, button.getContentDescription());
    }

    @Override
    public void onFragmentResult(String action, Bundle bundle) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 5: {
                CachedMapsListActivity activity = (CachedMapsListActivity) target;
                // Only a rename result with a non-null name and at least one item id changes
                // anything; the first id gets the trimmed name, and the rest are ignored.
                if (action.equals("rename")) {
                    String newName = bundle.getString("name");
                    if (newName != null) {
                        long[] itemIds = bundle.getLongArray("itemIds");
                        if (itemIds == null) return;
                        if (itemIds.length != 0) {
                            long itemId = itemIds[0];
                            ContentValues cv = new ContentValues();
                            cv.put("name", StringUtils.trim(newName).toString());
                            com.miberen.mapapp.manager.BulkDownloadManager bulkMan = activity.bulkMan;
                            // A missing download manager raises the uninitialized error and then
                            // throws.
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
                // The switch on hashCode picks a case and equals then confirms it, so a string
                // with a colliding hash does not match; any other action is ignored.
                switch (action.hashCode()) {
                    case -1887998351:
                        if (action.equals("editEnd")) {
                            String newName = bundle.getString("name");
                            if (newName != null) {
                                // Each edit result writes the new name into the matching start or
                                // end value of the view model, and a null name changes nothing.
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
                // Any other kind treats the target as a two-argument function that receives the
                // action and the bundle.
                TwoArgFunction onAction = (TwoArgFunction) target;
                onAction.invoke(action, bundle);
            }
        }
    }

    public void unregisterCallback() {
        RegisteredCallback target = (RegisteredCallback) this.target;
        // The registry list is rebuilt under the shared lock and then replaced as a whole, so
        // anyone still holding the old list sees it unchanged.
        synchronized (CallbackRegistry.lock) {
            Iterable callbacks = (Iterable) CallbackRegistry.callbacks;
            ArrayList list = new ArrayList<>(ListUtils2.sizeOrDefault(callbacks, 10));
            // only the first entry equal to target is dropped
            boolean removed = false;
            for (Object o : callbacks) {
                boolean keep = true;
                // With duplicates, for example [a, t, b, t] with target t, the new list is [a, b,
                // t].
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
        // Hands the target ads proxy to its static initialization logger.
        YandexAdsProxy.logInitialized((YandexAdsProxy) this.target);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The fragment's activity must be the options activity. The dialog is shown with cancel
        // and show_no_automatic set to true and allow_select_current set to false.
        SettingsFragment prefFragment = (SettingsFragment) this.target;
        FragmentActivity ctx = prefFragment.getActivity();
        V11OptionsActivity act = (V11OptionsActivity) ctx;
        SelectionDialogFragment dlg = new SelectionDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("cancel", true);
        args.putBoolean("show_no_automatic", true);
        args.putBoolean("allow_select_current", false);
        dlg.setArguments(args);
        dlg.show(act.getSupportFragmentManager(), "dialog");
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public void onWaitFinished() {
        // Hands the target to the analytics barrier handler once the wait ends.
        U5.a((U5) this.target);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                View listView = (ListView) target;
                // The same inset type mask, 647, is read in every branch.
                Insets insetsData = insets.getInsets(647);
                v.setPadding(insetsData.left, insetsData.top, insetsData.right, insetsData.bottom);
                // The outer view takes all four insets, while the list gets only side and bottom
                // padding, so its top is not padded a second time.
                listView.setPadding(insetsData.left, 0, insetsData.right, insetsData.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
            case 16: {
                // Adds the 16-dip dimension to the left inset, so the content keeps that margin
                // beyond the system inset.
                MeasureActionMode actionmode = (MeasureActionMode) target;
                Insets insetsData = insets.getInsets(647);
                int dip16 = actionmode.activity.getResources().getDimensionPixelSize(com.miberen.sovietmaps.free.R.dimen.dip16);
                v.setPadding(dip16 + insetsData.left, insetsData.top, insetsData.right, insetsData.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
            default: {
                AbstractMapActivity activity = (AbstractMapActivity) target;
                Insets insetsData = insets.getInsets(647);
                // The default branch stores the insets in the activity's dataProvider field before
                // padding the view; like the other branches, it reports the insets as consumed.
                activity.dataProvider = insetsData;
                v.setPadding(insetsData.left, insetsData.top, insetsData.right, insetsData.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        }
    }

    @Override
    public void a_3() {
        // Hands the target to the ads helper's static handler.
        yads.aq2.a((yads.aq2) this.target);
    }

    @Override
    public ProvidedValue getProvider(ProviderKey it) {
        // Ignores the key and always returns the target as the provided value.
        return (ProvidedValue) this.target;
    }
}

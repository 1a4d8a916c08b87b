/*
 * A single callback object that is reused for many unrelated callbacks by storing two untyped
 * references and a kind byte, and casting them as each callback needs. The kind byte selects the
 * branch inside invoke, the list builder and onJsonResult, while the remaining callbacks ignore it
 * and cast primary and secondary directly. The JSON branches read a "result" array from a server
 * reply and turn it into tile source configs, cache server entries or an elevation shown on screen
 * and, in one case, stored. Other callbacks step a poller until it finishes, fall back to loading
 * an ad banner when a startup task fails, and build a name/value info record from the Android
 * context.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.sovietmaps.free.R;
import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements JsonResultListener, InstanceFactory, CompletionCheck, ErrorResultListener, yads.ee4, yads.al0, yads.dh2, yads.d03, yads.e03, yads.wy4 {

    /**
     * The first bound argument, whose type depends on the callback: a fragment, params object,
     * waypoint, poller, task, library name and so on, cast again on every call.
     */
    public final Object primary;

    /**
     * The second bound argument, usually the context, listener or collaborator that goes with
     * primary; it is cast to a different type in each branch, so kind and call site must agree on
     * it.
     */
    public final Object secondary;

    // selects which of the callbacks this instance serves
    public final byte kind;

    /**
     * Generic constructor used with an explicit kind; callers must pass objects matching the casts
     * of the branch that kind selects, or a ClassCastException is raised when the callback fires.
     */
    public ResponseHandler(Object primary, Object secondary, byte b) {
        this.kind = b;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Startup-task variant: kind is fixed at 4 and only the task and holder are kept, since
     * onError later reaches the activity through holder.activity.
     */
    public ResponseHandler(StartupTask task, SovietMilitaryMapsActivity activity, ActivityHolder holder) {
        this.kind = 4;
        this.primary = task;
        this.secondary = holder;
    }

    /**
     * Forwards to the yads.nh0.a overload chosen by kind, passing primary, secondary and the
     * incoming object. Kinds 13 to 21 each pick a secondary type; 17 and any value outside that
     * range use the c24 overload.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 13:
                yads.nh0.a((yads.ge) this.primary, (List) this.secondary, (yads.ie) obj);
                return;
            case 14:
                yads.nh0.a((yads.ge) this.primary, (yads.xe3) this.secondary, (yads.ie) obj);
                return;
            case 15:
                yads.nh0.a((yads.ge) this.primary, (yads.ia0) this.secondary, (yads.ie) obj);
                return;
            case 16:
                yads.nh0.a((yads.ge) this.primary, (yads.z14) this.secondary, (yads.ie) obj);
                return;
            case 17:
            default:
                yads.nh0.a((yads.ge) this.primary, (yads.c24) this.secondary, (yads.ie) obj);
                return;
            case 18:
                yads.nh0.a((yads.ge) this.primary, (yads.im0) this.secondary, (yads.ie) obj);
                return;
            case 19:
                yads.nh0.a((yads.ge) this.primary, (yads.i55) this.secondary, (yads.ie) obj);
                return;
            case 20:
                yads.nh0.a((yads.ge) this.primary, (yads.j73) this.secondary, (yads.ie) obj);
                return;
            case 21:
                yads.nh0.a((yads.ge) this.primary, (yads.oi5) this.secondary, (yads.ie) obj);
                return;
        }
    }

    /**
     * Once poller.finished is true it is latched and returned at once without further updates.
     * Otherwise the poller is advanced, the next time is computed from the step and the previous
     * time and stored back for the following call, and finished becomes true when the poller is no
     * longer pending before the deadline. For example, a next time of 1000 with an offset of 200
     * checks pending against a limit of 1200.
     */
    @Override
    public boolean isFinished() {
        Poller poller = (Poller) this.primary;
        PollState policy = (PollState) this.secondary;
        boolean finished = poller.finished;
        if (!finished) {
            poller.update();
            long time = PollState.next(poller.step, policy.time);
            policy.time = time;
            long limit = time + policy.offset;
            long deadline = poller.deadline;
            poller.finished = !poller.isPending(deadline, limit);
            return poller.finished;
        }
        return finished;
    }

    public void d(Bitmap bitmap) {
        yads.ih2.a((yads.eh2) this.primary, (yads.ih2) this.secondary, bitmap);
    }

    /**
     * Kind 10 expects an int array in secondary, and every other kind a String; both forward the
     * size, type and receivers unchanged.
     */
    @Override
    public List a(int size, yads.a45 type, int[] dispatchReceivers) {
        switch (this.kind) {
            case 10:
                return yads.dl0.a((yads.vk0) this.primary, (int[]) this.secondary, size, type, dispatchReceivers);
            default:
                return yads.dl0.a((yads.vk0) this.primary, (String) this.secondary, size, type, dispatchReceivers);
        }
    }

    /**
     * Marks the task finished before loading the banner, so anything watching the task sees it
     * done even though the request failed.
     */
    @Override
    public void onError(ErrorResult error) {
        StartupTask task = (StartupTask) this.primary;
        ActivityHolder holder = (ActivityHolder) this.secondary;
        // the message is built but not used
        String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(error.code), (String) error.message}, 2));
        task.finished = true;
        SovietMilitaryMapsActivity activity = (SovietMilitaryMapsActivity) holder.activity;
        activity.loadAdBanner();
    }

    /**
     * Calls nh0.a on primary with secondary and the object cast as below; kind is not consulted.
     */
    @Override
    public void a(Object obj, yads.s42 context) {
        ((yads.nh0) this.primary).a((yads.rw1) this.secondary, (yads.ie) obj, context);
    }

    /**
     * Passes the string in primary, the callback in secondary and the tasks through to cz2.a.
     */
    @Override
    public void a(yads.bm5 tasks) {
        yads.cz2.a((String) this.primary, (ResultCallback) this.secondary, tasks);
    }

    /**
     * The "result" array is required in every branch; when it is missing, getJSONArray throws and
     * each branch handles that its own way.
     */
    @Override
    public void onJsonResult(JSONObject json) {
        switch (this.kind) {
            case 0:
                TileSourcesFragment fragment = (TileSourcesFragment) this.primary;
                Context ctx = (Context) this.secondary;
                // The progress fragment is removed before parsing, so it goes away even when the
                // reply cannot be parsed.
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Fragment pgrFrag = childFragmentManager.findFragmentByTag("pgrFrag");
                if (pgrFrag != null) {
                    DialogUtils.removeFragment(childFragmentManager, pgrFrag);
                }
                ArrayList<TileSourceConfig> tsList = new ArrayList<>();
                try {
                    JSONArray jResults = json.getJSONArray("result");
                    int len = jResults.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jresult = jResults.getJSONObject(i);
                        TileSourceConfig ts = new TileSourceConfig();
                        ts.name = jresult.getString("name");
                        ts.url = jresult.getString("baseUrl");
                        ts.urlSuffix = ViewModelScopes.optString("urlSuffix", jresult);
                        ts.localCacheName = ViewModelScopes.optStringOrNull("localCacheName", jresult);
                        // The value is read only for validation: a missing or non-boolean
                        // "cachingAllowed" throws and aborts the whole list.
                        jresult.getBoolean("cachingAllowed");
                        // Zoom levels are optional and default to 0 and 18.
                        ts.minZoom = jresult.has("minZoomLevel") ? jresult.getInt("minZoomLevel") : 0;
                        ts.maxZoom = jresult.has("maxZoomLevel") ? jresult.getInt("maxZoomLevel") : 18;
                        ts.imageFormat = jresult.getString("imgExt");
                        ts.termsOfUseHref = ViewModelScopes.optStringOrNull("termsOfUseHref", jresult);
                        String scheme = jresult.getString("urlScheme");
                        int urlScheme = 0;
                        if (scheme != null) {
                            // Trimming and lowercasing with Locale.ROOT lets " Bing " and "BING"
                            // match; each hash case is confirmed with equals, and unrecognised
                            // names keep scheme 0.
                            String lowerCase = StringUtils.trim(scheme).toString().toLowerCase(Locale.ROOT);
                            switch (lowerCase.hashCode()) {
                                case -1240244679:
                                    if (lowerCase.equals("google")) {
                                        urlScheme = 1;
                                    }
                                    break;
                                case 121113:
                                    if (lowerCase.equals("zyx")) {
                                        urlScheme = 3;
                                    }
                                    break;
                                case 3023936:
                                    if (lowerCase.equals("bing")) {
                                        urlScheme = 2;
                                    }
                                    break;
                            }
                            ts.urlScheme = urlScheme;
                        }
                        String traw = ViewModelScopes.optStringOrNull("testLocation", jresult);
                        if (traw != null) {
                            ts.setTestLocation(traw);
                        }
                        tsList.add(ts);
                    }
                    // Reached only when every entry parsed; a single bad entry leaves the fragment
                    // without a list and shows the error as a short toast instead.
                    fragment.onTileSourcesLoaded(tsList);
                } catch (JSONException e) {
                    Toast.makeText(ctx, e.getLocalizedMessage(), 0).show();
                }
                return;
            case 1:
                try {
                    // Only the first entry's URL and suffix are copied, into both the params and
                    // the cache info; every entry, including the first, adds one server entry.
                    JSONArray jResults = json.getJSONArray("result");
                    // An empty result array clears busy and notifies the listener without adding
                    // server entries.
                    if (jResults.length() > 0) {
                        int len = jResults.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jresult = jResults.getJSONObject(i);
                            String tsUrl = jresult.getString("tsUrl");
                            // A missing suffix is stored as null rather than an empty string.
                            String suffix = jresult.has("suffix") ? jresult.getString("suffix") : null;
                            if (i == 0) {
                                ((CacheCheckParams) this.primary).tsUrl = tsUrl;
                                ((BaseSMMTileCacheInfo) ((CacheCheckParams) this.primary).cacheInfo).tsUrl = tsUrl;
                                ((CacheCheckParams) this.primary).suffix = suffix;
                            }
                            ArrayList arrayList = (ArrayList) ((CacheCheckParams) this.primary).tileServers;
                            arrayList.add(new TileServerEntry((byte) 1));
                        }
                        // The summary is rebuilt after all server entries are added so it reflects
                        // the final list; busy is cleared before the listener is told, so a
                        // listener that starts a new check is not blocked.
                        BaseSMMTileCacheInfo baseSMMTileCacheInfo = (BaseSMMTileCacheInfo) ((CacheCheckParams) this.primary).cacheInfo;
                        baseSMMTileCacheInfo.summary = baseSMMTileCacheInfo.buildSummary();
                        ((CacheCheckParams) this.primary).busy = false;
                        ((OverlayListener) this.secondary).onCacheInfo((BaseSMMTileCacheInfo) ((CacheCheckParams) this.primary).cacheInfo, null);
                    } else {
                        ((CacheCheckParams) this.primary).busy = false;
                        ((OverlayListener) this.secondary).onCacheInfo((BaseSMMTileCacheInfo) ((CacheCheckParams) this.primary).cacheInfo, null);
                    }
                    return;
                } catch (JSONException e) {
                    ((CacheCheckParams) this.primary).onFailure((OverlayListener) this.secondary, ExceptionUtils.toMessage("", e));
                    return;
                }
            case 2:
                WaypointSheetFragment itemFragment = (WaypointSheetFragment) this.primary;
                Context ctx2 = (Context) this.secondary;
                // A fragment no longer attached has no context for getString, so the reply is
                // dropped.
                if (!itemFragment.isAdded()) {
                    return;
                }
                try {
                    JSONArray jResult = json.getJSONArray("result");
                    // Only the first result is used; an empty array or one without "height" leaves
                    // the view untouched, and parse errors are ignored.
                    JSONObject jresult = jResult.length() > 0 ? jResult.getJSONObject(0) : null;
                    if (jresult != null && jresult.has("height")) {
                        double elevation = jresult.getDouble("height");
                        Waypoint waypoint = itemFragment.selectedWaypoint;
                        if (waypoint != null) {
                            // The selected waypoint, if any, keeps the elevation as a float.
                            waypoint.setAltitude((float) elevation);
                        }
                        TextView tvelev = itemFragment.tvElevation;
                        StringBuilder sb = new StringBuilder();
                        sb.append(itemFragment.getString(R.string.elevation));
                        sb.append(": ");
                        sb.append(FormatUtils.getAltitude(elevation, null).format(ctx2, DistanceUnit.NORMAL));
                        tvelev.setText(sb.toString());
                        View view = itemFragment.tvElevation;
                        // The elevation row stays hidden until a height has been received.
                        view.setVisibility(View.VISIBLE);
                    }
                    return;
                } catch (JSONException e) {
                    return;
                }
            case 3:
                ElevationFragment elevationFragment = (ElevationFragment) this.primary;
                Context ctx3 = (Context) this.secondary;
                // Same attachment guard and first-result rule as the waypoint sheet, but only the
                // label is updated and nothing is stored.
                if (!elevationFragment.isAdded()) {
                    return;
                }
                try {
                    JSONArray jResult = json.getJSONArray("result");
                    JSONObject jresult = jResult.length() > 0 ? jResult.getJSONObject(0) : null;
                    if (jresult != null && jresult.has("height")) {
                        double elevation = jresult.getDouble("height");
                        TextView tvelev = elevationFragment.tvElevation;
                        StringBuilder sb = new StringBuilder();
                        sb.append(elevationFragment.getString(R.string.elevation));
                        sb.append(": ");
                        sb.append(FormatUtils.getAltitude(elevation, null).format(ctx3, DistanceUnit.NORMAL));
                        tvelev.setText(sb.toString());
                    }
                    return;
                } catch (JSONException e) {
                    return;
                }
            default:
                // Any kind outside 0 to 3 lands here: the height is applied to the waypoint,
                // persisted by id with hasAlt set to 1, and shown in the activity.
                Waypoint toUpdate = (Waypoint) this.primary;
                WaypointDetailsActivity activity = (WaypointDetailsActivity) this.secondary;
                try {
                    JSONArray jResult = json.getJSONArray("result");
                    JSONObject jresult = jResult.length() > 0 ? jResult.getJSONObject(0) : null;
                    if (jresult != null && jresult.has("height")) {
                        double elevation = jresult.getDouble("height");
                        toUpdate.setAltitude((float) elevation);
                        ContentValues cv = new ContentValues();
                        cv.put("alt", Double.valueOf(elevation));
                        cv.put("hasAlt", (Integer) 1);
                        WaypointStore2 waypointStore2 = activity.wpMan;
                        waypointStore2.updateWaypointValues(toUpdate.id, cv);
                        TextView textView = activity.tvAlt;
                        // The label is formatted from the value read back from the waypoint, so it
                        // shows the float-rounded altitude that was stored on the object.
                        textView.setText(FormatUtils.getAltitude(toUpdate.getAltitude(), null).format(activity, DistanceUnit.NORMAL));
                        ViewAnimator viewAnimator = activity.viewFlipper;
                        int displayedChild = viewAnimator.getDisplayedChild();
                        // When the flipper shows another child it is switched back to child 0; a
                        // success toast appears only when child 0 was already showing.
                        if (displayedChild != 0) {
                            ViewAnimator viewAnimator2 = activity.viewFlipper;
                            viewAnimator2.setDisplayedChild(0);
                        } else {
                            Toast.makeText(activity, R.string.op_finished_successfully, 0).show();
                        }
                        // Marks the activity's data as changed after the store update.
                        activity.dataChanged = true;
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }

    @Override
    public Object buildAppInfo(DependencyContainer type) {
        String value = "";
        String libraryName = (String) this.primary;
        VersionExtractor extractor = (VersionExtractor) this.secondary;
        Context context = (Context) type.get(Context.class);
        // Kind 1 gives targetSdkVersion and kind 2 minSdkVersion, both as decimal strings; a null
        // ApplicationInfo leaves the value empty.
        switch (extractor.kind) {
            case 1:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    value = String.valueOf(applicationInfo.targetSdkVersion);
                    break;
                } else {
                    break;
                }
            case 2:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                if (applicationInfo2 != null) {
                    value = String.valueOf(applicationInfo2.minSdkVersion);
                    break;
                } else {
                    break;
                }
            case 3:
                PackageManager pm2 = context.getPackageManager();
                // Features are checked in a fixed order and the first match wins, so a device
                // reporting both television and automotive is labelled "tv"; a device with none of
                // the four keeps an empty value.
                if (pm2.hasSystemFeature("android.hardware.type.television")) {
                    value = "tv";
                    break;
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    value = "watch";
                    break;
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    value = "auto";
                    break;
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    value = "embedded";
                    break;
                }
                break;
            default:
                // Any other kind uses the installing package's name, passed through
                // FirebaseCommonRegistrar.a; when there is no installer, the value stays empty.
                PackageManager pm = context.getPackageManager();
                String name = context.getPackageName();
                String installerPackageName = pm.getInstallerPackageName(name);
                if (installerPackageName != null) {
                    value = FirebaseCommonRegistrar.a(installerPackageName);
                    break;
                } else {
                    break;
                }
        }
        return new VersionInfo(libraryName, value);
    }
}

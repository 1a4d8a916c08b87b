/*
 * One BroadcastReceiver type serves many unrelated broadcasts. The mode byte fixed at construction
 * picks the branch of onReceive, and that branch casts target to the one type it expects, then
 * acts on it or forwards the intent's data to it. Some branches are one-call forwards. Others do
 * larger jobs: turning a finished map download's URI into a file path and opening the add-map
 * screen, reducing the active network to a numeric type code, fanning an intent out to registered
 * receivers, and relaying track and task controls to service binders. Mode and target never change
 * after construction, so an instance always does the same job.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;

import com.miberen.mapapp.AddLocalRenderedMapActivity;
import com.miberen.mapapp.MapApplication;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.lrt.LongRunningTaskService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MultiplexReceiver extends BroadcastReceiver {

    /**
     * Chooses the onReceive branch. Values 0 to 12 have their own case, and any other value falls
     * to the screen-lock branch. It must agree with the runtime type of target, or that branch's
     * cast throws ClassCastException on the first broadcast.
     */
    public final byte mode;
    /**
     * The object the chosen branch acts on. Its expected type differs by mode, for example
     * DownloadProgressFragment for 0 and MapApplication for 6.
     */
    public final Object target;

    /**
     * Shorthand for the connectivity case: always mode 3, so airplane-mode and connectivity
     * broadcasts become messages on the dispatcher's handler.
     */
    public MultiplexReceiver(ConnectivityDispatcher target) {
        this.mode = 3;
        this.target = target;
    }

    /**
     * The caller must pair target with the type that the given mode casts to; nothing here checks
     * the pairing.
     */
    public MultiplexReceiver(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Branches 0, 6, 10 and the default call intent.getAction() directly, so they expect a
        // non-null intent, while 2, 3, 4, 5 and 7 test for null first.
        switch (this.mode) {
            case 0: {
                String action = intent.getAction();
                // Only download-complete broadcasts matter here; any other action is ignored.
                if ("ADOWNLOAD_COMPLETE".equals(action)) {
                    DownloadProgressFragment fragment = (DownloadProgressFragment) this.target;
                    // With finishOnComplete set, the host activity closes at once. getActivity()
                    // returns null once the fragment is detached, and then nothing happens.
                    if (fragment.finishOnComplete) {
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        View progressView = fragment.progressView;
                        // Otherwise DelayedFragmentAction mode 0 is posted through the progress
                        // view, so it runs on the UI thread 1000 ms later instead of inside the
                        // receiver.
                        progressView.postDelayed(new DelayedFragmentAction(fragment, (byte) 0), 1000L);
                    }
                }
                return;
            }
            case 1:
                ((BroadcastTarget) this.target).onBroadcastReceived();
                return;
            case 2:
                // A null intent is dropped instead of being passed to handleIntent.
                if (intent == null) {
                    return;
                }
                ((IntentConsumer) this.target).handleIntent(intent);
                return;
            case 3: {
                // Both broadcasts are turned into messages on the dispatcher's handler, which
                // processes them on its own thread in the order they arrive.
                Handler handler = ((ConnectivityDispatcher) this.target).handler;
                if (intent != null) {
                    String action = intent.getAction();
                    if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
                        // Without a state extra the broadcast is ignored. Otherwise message 10
                        // carries arg1 = 1 when airplane mode is on, 0 when it is off, and arg2 =
                        // 0.
                        if (intent.hasExtra("state")) {
                            handler.sendMessage(handler.obtainMessage(10, intent.getBooleanExtra("state", false) ? 1 : 0, 0));
                        }
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                        StringBuilder builder = TextBuffer.builder;
                        // Message 9 carries the current active NetworkInfo as obj, which is null
                        // when no network is active.
                        handler.sendMessage(handler.obtainMessage(9, ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo()));
                    }
                }
                return;
            }
            case 4: {
                LayerInfoProvider provider = (LayerInfoProvider) this.target;
                HashSet layers = provider.layers;
                // Layers are prepared again only when the broadcast does not report lost
                // connectivity (an absent noConnectivity counts as false) and at least one layer
                // is registered. Each layer gets the provider's context and the provider itself.
                if (intent != null && !intent.getBooleanExtra("noConnectivity", false) && !layers.isEmpty()) {
                    Iterator iterator = layers.iterator();
                    while (iterator.hasNext()) {
                        TiledMapLayer layer = (TiledMapLayer) iterator.next();
                        layer.onPrepare(provider.context, provider);
                    }
                }
                return;
            }
            case 5: {
                TaskServiceInterface binder = ((LongRunningTaskService) this.target).binder;
                // A null binder or a null intent makes the broadcast a no-op.
                if (binder != null && intent != null) {
                    try {
                        // keeps the catch clause legal when the call declares no checked exception
                        if (false) {
                            throw (RemoteException) null;
                        }
                        String action = intent.getAction();
                        // Only stop_Task with a task_id extra stops anything; a missing id is
                        // ignored. A RemoteException from the binder is caught here and never
                        // leaves onReceive.
                        if ("stop_Task".equals(action)) {
                            String taskId = intent.getStringExtra("task_id");
                            if (taskId != null) {
                                binder.stopTask(taskId);
                            }
                        }
                    } catch (RemoteException e) {
                        int logLevel = Defaults2.logLevel;
                    }
                }
                return;
            }
            case 6: {
                String action = intent.getAction();
                if ("ADOWNLOAD_COMPLETE".equals(action)) {
                    Context app = (MapApplication) this.target;
                    BaseBundle extras = intent.getExtras();
                    // Only completed downloads whose contentTypeId is mapsforge are acted on.
                    // Their URI string is turned into a local file path in one of several ways,
                    // chosen by the kind of URI, and path stays null when none applies.
                    if (extras != null && StringUtils2.areEqual(extras.getString("contentTypeId"), "mapsforge")) {
                        Uri uri = Uri.parse(extras.getString("uriString"));
                        String path = null;
                        List parts = EmptyCollections.emptyList;
                        if (DocumentsContract.isDocumentUri(app, uri)) {
                            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                                // Storage document ids have the form volume:relative/path.
                                // Splitting at each colon gives the segments, so
                                // primary:maps/city.map becomes [primary, maps/city.map].
                                CharSequence documentId = DocumentsContract.getDocumentId(uri);
                                Pattern pattern = Pattern.compile(":");
                                Matcher matcher = pattern.matcher(documentId);
                                List list;
                                if (!matcher.find()) {
                                    list = ListUtils.listOf(documentId.toString());
                                } else {
                                    ArrayList pieces = new ArrayList<>(10);
                                    int offset = 0;
                                    do {
                                        // Each match ends the piece before it and moves offset
                                        // past the colon. The piece after the last colon is added
                                        // once the loop ends, so a:b:c yields three pieces and a
                                        // trailing colon yields an empty last piece.
                                        pieces.add(documentId.subSequence(offset, matcher.start()).toString());
                                        offset = matcher.end();
                                    }
                                    while (matcher.find());

                                    pieces.add(documentId.subSequence(offset, documentId.length()).toString());
                                    list = pieces;
                                }

                                // drop trailing empty segments
                                if (!list.isEmpty()) {
                                    ListIterator iterator = list.listIterator(list.size());
                                    while (iterator.hasPrevious()) {
                                        if (((String) iterator.previous()).length() != 0) {
                                            // Walking back from the end, previous() returns the
                                            // element at index k and leaves nextIndex() at k. So k
                                            // + 1 elements are requested, ending at the last
                                            // non-empty one. If every piece is empty, parts stays
                                            // the empty list.
                                            parts = ListUtils2.take((Iterable) list, iterator.nextIndex() + 1);
                                            break;
                                        }
                                    }
                                }
                                String[] segments = (String[]) ((Collection) parts).toArray(new String[0]);
                                // Only the primary volume is resolved, matched case-insensitively,
                                // to the external storage directory plus the second segment. Other
                                // volumes leave path null.
                                if ("primary".equalsIgnoreCase(segments[0])) {
                                    path = StringFormatter.concat(Environment.getExternalStorageDirectory().toString(), "/", segments[1]);
                                }
                            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                String documentId = DocumentsContract.getDocumentId(uri);
                                // The downloads document id must parse as a long; a non-numeric id
                                // leaves path null, so no map is added.
                                try {
                                    Uri downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue());
                                    path = AppUtils.getDataColumn(app, downloadUri, null, null);
                                } catch (NumberFormatException e) {
                                    path = null;
                                }
                            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                // Media document ids have the form type:id, for example image:42,
                                // and are split and trimmed the same way as storage ids.
                                CharSequence documentId = DocumentsContract.getDocumentId(uri);
                                Pattern pattern = Pattern.compile(":");
                                Matcher matcher = pattern.matcher(documentId);
                                List list;
                                if (!matcher.find()) {
                                    list = ListUtils.listOf(documentId.toString());
                                } else {
                                    ArrayList pieces = new ArrayList<>(10);
                                    int offset = 0;
                                    do {
                                        pieces.add(documentId.subSequence(offset, matcher.start()).toString());
                                        offset = matcher.end();
                                    }
                                    while (matcher.find());

                                    pieces.add(documentId.subSequence(offset, documentId.length()).toString());
                                    list = pieces;
                                }

                                // drop trailing empty segments
                                if (!list.isEmpty()) {
                                    ListIterator iterator = list.listIterator(list.size());
                                    while (iterator.hasPrevious()) {
                                        if (((String) iterator.previous()).length() != 0) {
                                            parts = ListUtils2.take((Iterable) list, iterator.nextIndex() + 1);
                                            break;
                                        }
                                    }
                                }

                                String[] segments = (String[]) ((Collection) parts).toArray(new String[0]);
                                // The type picks the MediaStore table. Any type other than audio,
                                // image or video leaves contentUri null, and so path null.
                                String mediaType = segments[0];
                                Uri contentUri;
                                switch (mediaType) {
                                    case "audio":
                                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                        break;
                                    case "image":
                                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                        break;
                                    case "video":
                                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                        break;
                                    default:
                                        contentUri = null;
                                        break;
                                }

                                if (contentUri != null) {
                                    // Looks up the row whose _id equals the second segment (42 in
                                    // the image:42 example) and takes its data column as the path.
                                    path = AppUtils.getDataColumn(app, contentUri, "_id=?", new String[]{segments[1]});
                                }
                            }
                        } else {
                            String scheme = uri.getScheme();
                            // For URIs that are not documents, content URIs are queried for their
                            // data column and file URIs give their path directly. Any other scheme
                            // leaves path null.
                            if ("content".equalsIgnoreCase(scheme)) {
                                path = AppUtils.getDataColumn(app, uri, null, null);
                            } else {
                                String fileScheme = uri.getScheme();
                                if ("file".equalsIgnoreCase(fileScheme)) {
                                    path = uri.getPath();
                                }
                            }
                        }

                        int logLevel = Defaults2.logLevel;
                        if (path != null) {
                            File file = new File(path);
                            // The add-map screen opens only when the resolved file exists. It
                            // receives the mapsforge tile cache class name and the file's absolute
                            // path as extras.
                            if (file.exists()) {
                                Intent addMapIntent = new Intent(app, AddLocalRenderedMapActivity.class);
                                addMapIntent.putExtra("tc_classname", "com.miberen.mapapp.mapsforge.MapsforgeTileCacheInfo");
                                addMapIntent.putExtra("fpath", file.getAbsolutePath());
                                addMapIntent.setFlags(268435456);
                                app.startActivity(addMapIntent);
                            }
                        }
                    }
                }
                return;
            }
            case 7: {
                TripServiceBinder binder = ((TrackingService) this.target).binder;
                if (intent != null) {
                    try {
                        // keeps the catch clause legal when the calls declare no checked exception
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // Each known action maps to one binder call; a null or unknown action does
                        // nothing. A RemoteException from the binder is caught and goes no
                        // further.
                        String action = intent.getAction();
                        if (action != null) {
                            switch (action) {
                                case "com.miberen.mapapp.ts_pause_trackrecord":
                                    binder.pauseTrackRecord();
                                    break;
                                case "com.miberen.mapapp.ts_stop_locate_me":
                                    binder.stopLocateMe();
                                    break;
                                case "com.miberen.mapapp.ts_continue_trackrecord":
                                    binder.continueTrackRecord();
                                    break;
                                case "com.miberen.mapapp.ts_stop_trackrecord": {
                                    int stateFlags = binder.owner.stateFlags;
                                    // Stopping a recording also launches SuspendTask mode 24 for
                                    // the binder's owner, on a new scope built from
                                    // CoroutineDispatchers.dispatcher. It is launched only after
                                    // stopTrackRecord returns.
                                    binder.stopTrackRecord();
                                    CoroutineLauncher.launch(CoroutineScopes.createScope(CoroutineDispatchers.dispatcher), null, new SuspendTask(binder.owner, null, null, (byte) 24), 3);
                                    break;
                                }
                                case "com.miberen.mapapp.ts_stop_routing":
                                    binder.stopRouting();
                                    break;
                                case "com.miberen.mapapp.ts_start_trackrecord":
                                    binder.startTrackRecord();
                                    break;
                                case "com.miberen.mapapp.ts_stop_goto":
                                    binder.stopGoto();
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (RemoteException e) {
                        int logLevel = Defaults2.logLevel;
                    }
                }
                return;
            }
            case 8:
                ((RefreshTrigger) this.target).refresh();
                return;
            case 9:
                ((StateNotifier) this.target).notifyState(3);
                return;
            case 10: {
                ReceiverRegistry registry = (ReceiverRegistry) this.target;
                // The registry's lock is held while matching and dispatching, so other threads
                // cannot change registrations in the middle of a dispatch.
                synchronized (registry) {
                    // Matches are copied out before any onReceive call. A receiver that changed
                    // the registry from the same thread would otherwise break the entry iteration
                    // with ConcurrentModificationException, and the reentrant lock does not
                    // prevent that.
                    ArrayList matching = new ArrayList<>();
                    for (Map.Entry entry : (Set<Map.Entry>) ((WeakHashMap) registry.receivers).entrySet()) {
                        // Keys are weak, so a receiver that is no longer referenced elsewhere can
                        // drop out of the map. A receiver matches when its filter lists this
                        // intent's action.
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            matching.add((BroadcastReceiver) entry.getKey());
                        }
                    }

                    int size = matching.size();
                    for (int index = 0; index < size; index++) {
                        ((BroadcastReceiver) matching.get(index)).onReceive(context, intent);
                    }
                }
                return;
            }
            case 11: {
                NetworkTypeTracker tracker = (NetworkTypeTracker) this.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // The active network is reduced to one numeric code. The code starts at 9 and is
                // replaced along the way, and the two labelled blocks let each outcome jump past
                // the fallback assignment of 0.
                int networkType = 9;
                resolved: {
                    unresolved: {
                        // A missing ConnectivityManager, or a SecurityException from
                        // getActiveNetworkInfo, leaves the unresolved block and gives 0.
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo;
                            try {
                                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            } catch (SecurityException e) {
                                break unresolved;
                            }
                            // No active network, or one that is not connected, gives 1.
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                networkType = 1;
                                break resolved;
                            }
                            int type = activeNetworkInfo.getType();
                            // Raw type 0, 4 or 5 goes on to the subtype switch. Type 1 gives 2, 6
                            // gives 5, 9 gives 7, and any other type gives 8. For example, raw
                            // type 9 fails the tests for 0, 1, 4, 5 and 6 and ends at 7.
                            if (type != 0) {
                                if (type == 1) {
                                    networkType = 2;
                                    break resolved;
                                }
                                if (type != 4 && type != 5) {
                                    if (type != 6) {
                                        if (type != 9) {
                                            networkType = 8;
                                            break resolved;
                                        }
                                        networkType = 7;
                                        break resolved;
                                    }
                                    networkType = 5;
                                    break resolved;
                                }
                            }
                            // Subtypes 1 and 2 give 3, the listed middle range gives 4, 13 gives 5
                            // and 18 gives 2. Unlisted subtypes such as 0 or 16 give 6.
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    networkType = 3;
                                    break resolved;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkType = 4;
                                    break resolved;
                                case 13:
                                    networkType = 5;
                                    break resolved;
                                case 18:
                                    networkType = 2;
                                    break resolved;
                                case 20:
                                    // Subtype 20 keeps the initial 9 on SDK 29 and above. Below
                                    // that, the plain break leaves the switch and the code falls
                                    // through to the 0 assignment.
                                    if (DeviceInfo.sdkInt >= 29) {
                                        break resolved;
                                    }
                                    break;
                                default:
                                    networkType = 6;
                                    break resolved;
                            }
                        }
                    }
                    // Reached only through break unresolved, through a null ConnectivityManager,
                    // or from subtype 20 below SDK 29; every other path has jumped past it.
                    networkType = 0;
                }

                // On SDK 31 and above a code of 5 is not posted here. Instead a TelephonyCallback
                // for the tracker is registered on the main executor and unregistered in the same
                // step.
                if (DeviceInfo.sdkInt >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        // A missing TelephonyManager throws here so that it takes the same
                        // fallback as a failed registration: the tracker is updated with plain 5.
                        if (telephonyManager == null) {
                            throw new NullPointerException();
                        }
                        DisplayInfoCallback callback = new DisplayInfoCallback(tracker);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                    } catch (RuntimeException e) {
                        NetworkTypeTracker.updateNetworkType(tracker, 5);
                    }
                } else {
                    // Every other code, and 5 below SDK 31, goes straight to the tracker.
                    NetworkTypeTracker.updateNetworkType(tracker, networkType);
                }
                return;
            }
            case 12:
                // isInitialStickyBroadcast is true for the sticky broadcast replayed when the
                // receiver registers. That one is skipped, and only later broadcasts recompute
                // capabilities from the intent plus the tracker's current attributes and routed
                // device.
                if (!this.isInitialStickyBroadcast()) {
                    CapabilitiesTracker capabilitiesTracker = (CapabilitiesTracker) this.target;
                    capabilitiesTracker.onCapabilitiesChanged(CapabilitiesResolver.resolve(context, intent, (PlaybackAttributes) capabilitiesTracker.attributes, (OutputDevice) capabilitiesTracker.routedDevice));
                }
                return;
            default: {
                ScreenLockObserver observer = (ScreenLockObserver) this.target;
                // Any mode not handled above lands here. USER_PRESENT sets userPresent and
                // SCREEN_OFF clears it; any other action leaves the flag as it was.
                if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    observer.userPresent = true;
                }
                else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    observer.userPresent = false;
                }

                return;
            }
        }
    }
}

package unnamed;

import android.content.Context;

import java.util.HashSet;

import kotlinx.coroutines.CoroutineScope;

/**
 * The waypoint sheet's photo thumbnails: their cache, the waypoint ids whose thumbnail is loading,
 * the store the photos come from and the scope the loads run in.
 */
public final class WaypointThumbProvider {
    public final WaypointSheetFragment sheet;
    public final ThumbnailCache cache;
    /**
     * A plain HashSet with no locking. Touch it only from the main thread the scope runs on.
     */
    public final HashSet pendingIds = new HashSet();
    public final WaypointStore2 store;
    public final CoroutineScope scope;

    public WaypointThumbProvider(Context context, WaypointSheetFragment sheet) {
        this.sheet = sheet;
        this.cache = new ThumbnailCache(context);
        this.store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(context);
        // Loads run on the main dispatcher. The store is the shared instance for the given
        // context.
        this.scope = CoroutineScopes.create(MainDispatcherHolder.dispatcher);
    }
}

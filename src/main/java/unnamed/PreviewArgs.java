package unnamed;

import android.content.Context;

/**
 * Kind 20: the waypoints store's folder lookup, finding or making a folder by name under a parent.
 */
public final class PreviewArgs {
    public final Object first;
    public final Object second;
    public final byte kind;

    public PreviewArgs(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    /** The id of the folder named name under parentId; one is made when none exists and create is set, else -1. */
    public long folderId(String name, long parentId, boolean create) {
        WaypointStore2 store = (WaypointStore2) first;
        Waypoint found = (Waypoint) ListUtils.firstOrNull(WaypointStore2.queryWaypoints(store,
                "itemType=? AND parentId=? AND name=?", new String[]{"1", String.valueOf(parentId), name}, null, 4));
        if (found != null) {
            return found.id;
        }
        if (!create) {
            return -1L;
        }
        Waypoint folder = StoreHolder.createFolder((Context) second, name);
        folder.parentId = parentId;
        return store.insertWaypoint(folder, false);
    }
}

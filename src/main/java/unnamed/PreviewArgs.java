package unnamed;


/**
 * Kind 20: the waypoints store's folder lookup.
 */
public class PreviewArgs {
    public final Object measure;
    public final Object origin;
    public final byte kind;

    public PreviewArgs(Object measure, Object origin, byte kind) {
        this.measure = measure;
        this.origin = origin;
        this.kind = kind;
    }

    /**
     * Kind 20 (measure the waypoints store, origin its context): the id of the folder named name
     * under parentId; one is made when none exists and create is set, else -1.
     */
    public long folderId(String name, long parentId, boolean create) {
        WaypointStore2 store = (WaypointStore2) measure;
        Waypoint found = (Waypoint) ListUtils.firstOrNull(WaypointStore2.queryWaypoints(store,
                "itemType=? AND parentId=? AND name=?", new String[]{"1", String.valueOf(parentId), name}, null, 4));
        if (found != null) {
            return found.id;
        }
        if (!create) {
            return -1L;
        }
        Waypoint folder = StoreHolder.createFolder((android.content.Context) origin, name);
        folder.parentId = parentId;
        return store.insertWaypoint(folder, false);
    }
}

package unnamed;

/** Told when stored items (tracks, routes, waypoints) are updated or deleted. */
public interface MapEventListener {
    /**
     * ids lists every item changed at once, all of one type.
     */
    void onUpdated(ObjectType type, long[] ids);

    void onDeleted(ObjectType type, long[] ids);
}

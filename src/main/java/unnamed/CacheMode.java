package unnamed;

/** What an area to cache is given by: a bounding box, a track or a route. */
public enum CacheMode {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes the ordinals.
     */
    BBOX, TRACK, ROUTE
}

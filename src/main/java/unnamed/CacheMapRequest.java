package unnamed;

/** What a map download covers: "bbox", "track" or "route", and the id of the track or route. */
public final class CacheMapRequest {
    public String sourceType;
    /**
     * Stays -1 until the id of a track or route is set.
     */
    public long sourceId = -1L;
}

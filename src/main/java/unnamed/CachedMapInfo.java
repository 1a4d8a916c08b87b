package unnamed;

/** The progress of a cached-map job: files done of all, the map's name, and whether it still runs. */
public final class CachedMapInfo {
    /**
     * These four are fixed at construction; the stored-map fields below are set afterwards.
     */
    public final long done;
    public final long total;
    public final String name;
    public final boolean running;

    public CachedMapInfo(long done, long total, String name, boolean running) {
        this.done = done;
        this.total = total;
        this.name = name;
        this.running = running;
    }

    /** A stored cached map: its row id, what it was made for ("bbox", "route", "track") and from which item, its bounds, zoom range and tile count, and its layer. */
    public long id;
    public String type;
    public long refId;
    public GeoBounds bounds;
    public int zoomMin;
    public int zoomMax;
    public long tileCount;
    public long layerId;
    public String layerName;
}

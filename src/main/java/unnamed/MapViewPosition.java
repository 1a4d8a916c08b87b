package unnamed;

/** Where the map is to show: a centre and a zoom level. */
public final class MapViewPosition {
    /**
     * The given point itself, not a copy.
     */
    public final GeoPoint center;
    public final int zoom;

    public MapViewPosition(GeoPoint center, int zoom) {
        this.center = center;
        this.zoom = zoom;
    }
}

package unnamed;

/**
 * A map position: the centre and the zoom level to show it at.
 */
public final class MapPosition {
    /**
     * The given point itself, not a copy; changing it moves this position too.
     */
    public final GeoPoint center;
    public final int zoomLevel;

    public MapPosition(GeoPoint center, int zoomLevel) {
        this.center = center;
        this.zoomLevel = zoomLevel;
    }
}

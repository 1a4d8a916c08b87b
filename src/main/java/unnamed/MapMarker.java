package unnamed;

/** A point marked on the map, with its coordinate. */
public final class MapMarker {
    /**
     * Final and made with the marker, so never null; set its values in place.
     */
    public final GeoCoordinate coordinate = new GeoCoordinate();
}

package unnamed;

/**
 * A rectangle in degrees (north, east, south, west) that points can be added to. DEFAULT is the
 * shared empty one: adding a point to it changes it for every holder.
 */
public final class GeoBounds {
    public static final GeoBounds DEFAULT = new GeoBounds();

    /**
     * Starts inverted (north below south), so the first included point sets all four sides.
     */
    public double north = -90;
    public double east = -180;
    public double south = 90;
    public double west = 180;

    /** Grows the rectangle to hold the point. */
    public void include(GeoPoint2 point) {
        north = Math.max(north, point.getLatitude());
        south = Math.min(south, point.getLatitude());
        east = Math.max(east, point.getLongitude());
        west = Math.min(west, point.getLongitude());
    }

    /**
     * Plain midpoint. For bounds with no point added it gives (0, 0).
     */
    public static GeoPoint2 center(GeoBounds bounds) {
        return new GeoPoint2((bounds.north + bounds.south) / 2, (bounds.east + bounds.west) / 2);
    }
}

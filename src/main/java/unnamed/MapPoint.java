package unnamed;

/** A point item on the map: its position in degrees and its icon. */
public class MapPoint extends RouteItem {
    public double latitude;
    public double longitude;
    public int iconId;
    public int iconType;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** A point item at the position. */
    public static MapPoint at(GeoPoint position) {
        // Only the position is copied; iconId and iconType stay 0.
        MapPoint p = new MapPoint();
        p.latitude = position.getLatitude();
        p.longitude = position.getLongitude();
        return p;
    }
}

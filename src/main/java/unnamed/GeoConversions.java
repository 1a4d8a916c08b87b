package unnamed;

/** Turns the points map views hand out into GeoPoints. */
public final class GeoConversions {
    private GeoConversions() {
    }

    public static GeoPoint toGeoPoint(Object point) {
        // Only a GeoPoint works. Anything else throws ClassCastException, and null passes through
        // as null.
        return (GeoPoint) point;
    }
}

package unnamed;

/** EPSG:3857, spherical web mercator in metres, to degrees. */
public final class WebMercator implements Projector {
    /**
     * WGS84 semi-major axis in metres, used as the sphere's radius.
     */
    private static final double R = 6378137.0;

    /**
     * Example: y = 0 gives latitude 0, and x = R·π gives longitude 180.
     */
    @Override
    public void project(double x, double y, GeoPoint out) {
        ((GeoPoint2) out).setLongitude(Math.toDegrees(x / R));
        ((GeoPoint2) out).setLatitude(Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2));
    }
}

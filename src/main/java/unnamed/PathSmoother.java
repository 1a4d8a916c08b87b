package unnamed;

/**
 * Points along a great circle: the point a distance (metres) from a start on a bearing (degrees),
 * used to put points between two ends of a line.
 */
public final class PathSmoother {
    public void interpolate(GeoPoint start, double distance, double bearing, GeoPoint2 out) {
        double delta = distance / GeoCalc.EARTH_RADIUS;
        double theta = Math.toRadians(bearing);
        double phi1 = Math.toRadians(start.getLatitude());
        double lambda1 = Math.toRadians(start.getLongitude());
        // Destination point on a sphere. delta is the angular distance in radians.
        double phi2 = Math.asin(Math.sin(phi1) * Math.cos(delta) + Math.cos(phi1) * Math.sin(delta) * Math.cos(theta));
        double lambda2 = lambda1 + Math.atan2(Math.sin(theta) * Math.sin(delta) * Math.cos(phi1),
                Math.cos(delta) - Math.sin(phi1) * Math.sin(phi2));
        out.setLatitude(Math.toDegrees(phi2));
        // Brings the longitude into -180..180, e.g. 190 gives (730 % 360) - 180 = -170.
        out.setLongitude((Math.toDegrees(lambda2) + 540.0) % 360.0 - 180.0);
    }
}

/*
 * Computes haversine distances in metres and initial bearings in degrees on a sphere of mean Earth
 * radius.
 */
package unnamed;

/**
 * Distances (metres) and bearings (degrees) on the sphere.
 */
public class GeoCalc {
    public static final double EARTH_RADIUS = 6371008.8;

    public double distance(GeoPoint2 a, GeoPoint2 b) {
        double phi1 = Math.toRadians(a.getLatitude());
        double phi2 = Math.toRadians(b.getLatitude());
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        // Capping at 1 keeps asin within its domain when rounding pushes sqrt(h) just above 1, as
        // it can for nearly antipodal points.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** Initial bearing from a to b, 0 north, clockwise. */
    public static double bearing(GeoPoint2 a, GeoPoint2 b) {
        double phi1 = Math.toRadians(a.getLatitude());
        double phi2 = Math.toRadians(b.getLatitude());
        double dLambda = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLambda) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLambda);
        // atan2 gives -180..180; adding 360 and taking the remainder maps that to 0..360, so -90
        // becomes 270 (west).
        return (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
    }

    public double calcDistance(GeoPoint a, GeoPoint b) {
        // Copying both GeoPoints into GeoPoint2 lets one formula serve both types.
        return distance(new GeoPoint2(a), new GeoPoint2(b));
    }
}

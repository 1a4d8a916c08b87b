package unnamed;

/**
 * Great-circle bearings and destinations on the sphere of GeoCalc's radius.
 */
public final class GeoMath {
    /**
     * Initial great-circle bearing from a to b, in degrees clockwise from north. atan2 gives
     * -180..180, so adding 360 and taking the remainder maps -90 to 270.
     */
    private static double initial(GeoPoint a, GeoPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
    }

    /** The bearing from a to b at a, and at b (the reverse bearing turned by 180). */
    public static BearingResult bearing(GeoPoint a, GeoPoint b) {
        // The final bearing is the initial bearing back from b, turned by 180. For example, 270
        // back gives 90 at b.
        return new BearingResult(initial(a, b), (initial(b, a) + 180.0) % 360.0);
    }

    /** The point distance metres from start along bearing (degrees), written to out. */
    public GeoPoint2 destination(GeoPoint start, double distance, double bearing, GeoPoint2 out) {
        // Angular distance in radians; distance must be in the same unit as EARTH_RADIUS.
        double d = distance / GeoCalc.EARTH_RADIUS, brg = Math.toRadians(bearing);
        double lat1 = Math.toRadians(start.getLatitude()), lon1 = Math.toRadians(start.getLongitude());
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(brg));
        double lon2 = lon1 + Math.atan2(Math.sin(brg) * Math.sin(d) * Math.cos(lat1), Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        out.setLatitude(Math.toDegrees(lat2));
        // lon2 lies within -360..360, so adding 540 keeps the remainder positive. 190 becomes (730
        // % 360) - 180 = -170.
        out.setLongitude((Math.toDegrees(lon2) + 540.0) % 360.0 - 180.0);
        return out;
    }
}

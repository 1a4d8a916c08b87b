package de.miberen.tilemapview.util;

/**
 * Conversions of coordinates given in degrees.
 */
public final class CoordinateUtils {

    /** Equatorial radius of the spherical mercator projection in meters. */
    public static final double EARTH_RADIUS = 6378137.0;

    private CoordinateUtils() {
    }

    /** Clamps a latitude to -90..90 degrees. */
    public static double normalizeLatitude(double lat) {
        // NaN passes through unchanged.
        return Math.max(-90.0, Math.min(90.0, lat));
    }

    /** Wraps a longitude into -180..180 degrees; 180 stays 180. */
    public static double normalizeLongitude(double lon) {
        // The in-range test returns 180 as is; only values outside -180..180 are wrapped.
        if (lon >= -180.0 && lon <= 180.0) return lon;
        // The second % turns negative remainders into 0..360. 190 gives -170, -190 gives 170, 540
        // gives -180.
        double wrapped = ((lon + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        return wrapped;
    }

    public static double wrapLongitude(double lon) {
        return normalizeLongitude(lon);
    }

    /** Spherical mercator easting in meters of a longitude in degrees. */
    public static double mercatorX(double lon) {
        return Math.toRadians(lon) * EARTH_RADIUS;
    }

    /** Spherical mercator northing in meters of a latitude in degrees. */
    public static double mercatorY(double lat) {
        double rad = Math.toRadians(lat);
        // Infinite at ±90; 85.0511 degrees gives about 20037508 m, the tile grid's edge.
        return Math.log(Math.tan(Math.PI / 4 + rad / 2)) * EARTH_RADIUS;
    }

    public static int toLatitudeE6(double lat) {
        // Valid up to about ±2147 degrees; beyond that, the long-to-int cast wraps.
        return (int) Math.round(lat * 1E6);
    }

    public static int toLongitudeE6(double lon) {
        return (int) Math.round(lon * 1E6);
    }

    /** Great circle (haversine) distance in meters between two points. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // min(1.0) keeps rounding from pushing asin out of its domain for nearly antipodal points.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    public static double distance(unnamed.GeoPoint a, unnamed.GeoPoint b) {
        return distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
}

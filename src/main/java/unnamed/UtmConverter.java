package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads UTM text ("33U 389000 5819000", zone, latitude band, easting, northing on WGS84) and gives
 * its longitude (x) and latitude (y).
 */
public final class UtmConverter {

    /**
     * WGS84 semi-major axis, in metres.
     */
    static final double A = 6378137.0;
    /**
     * WGS84 first eccentricity squared.
     */
    static final double E2 = 0.00669437999014;
    /**
     * UTM scale factor on the central meridian.
     */
    static final double K0 = 0.9996;
    static final String BANDS = "CDEFGHJKLMNPQRSTUVWX";

    private static final Pattern UTM =
            Pattern.compile("\\s*(\\d{1,2})\\s*([C-HJ-NP-Xc-hj-np-x])\\s+(\\d+(?:\\.\\d+)?)\\s*[,\\s]\\s*(\\d+(?:\\.\\d+)?)\\s*");

    /** Fills result with the point; throws IllegalArgumentException when the text is no UTM. */
    public void parse(String text, CornerPoint result) {
        Matcher m = UTM.matcher(text);
        if (!m.matches()) {
            throw new IllegalArgumentException("not UTM: " + text);
        }
        int zone = Integer.parseInt(m.group(1));
        char band = Character.toUpperCase(m.group(2).charAt(0));
        // Checked here because the regex admits 0 and 61 to 99.
        if (zone < 1 || zone > 60) {
            throw new IllegalArgumentException("zone " + zone);
        }
        // Bands N and later are north of the equator. The band has no other use.
        toLatLon(zone, band >= 'N', Double.parseDouble(m.group(3)), Double.parseDouble(m.group(4)), result);
    }

    /** Meridian arc from the equator to latitude phi (radians), in metres. */
    static double meridianArc(double phi) {
        // Series in powers of the eccentricity squared.
        double e4 = E2 * E2, e6 = e4 * E2;
        return A * ((1 - E2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                - (3 * E2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
                - (35 * e6 / 3072) * Math.sin(6 * phi));
    }

    static void toLatLon(int zone, boolean north, double easting, double northing, CornerPoint result) {
        double ep2 = E2 / (1 - E2);
        // Removes the 500000 m false easting.
        double x = easting - 500000.0;
        // South of the equator, removes the 10000000 m false northing, so y becomes negative.
        double y = north ? northing : northing - 10000000.0;
        // mu is the rectifying latitude, the arc divided by the series' leading coefficient.
        double mu = y / K0 / (A * (1 - E2 / 4 - 3 * E2 * E2 / 64 - 5 * E2 * E2 * E2 / 256));
        double e1 = (1 - Math.sqrt(1 - E2)) / (1 + Math.sqrt(1 - E2));
        // phi1 is the footpoint latitude, where the meridian arc equals y / K0.
        double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
                + (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
                + (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
                + (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);
        double sin = Math.sin(phi1), cos = Math.cos(phi1), tan = Math.tan(phi1);
        double n1 = A / Math.sqrt(1 - E2 * sin * sin);
        double t1 = tan * tan;
        double c1 = ep2 * cos * cos;
        double r1 = A * (1 - E2) / Math.pow(1 - E2 * sin * sin, 1.5);
        // d is the easting offset scaled by the footpoint radius and K0.
        double d = x / (n1 * K0);
        double lat = phi1 - (n1 * tan / r1) * (d * d / 2
                - (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * ep2) * Math.pow(d, 4) / 24
                + (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * ep2 - 3 * c1 * c1) * Math.pow(d, 6) / 720);
        double lon = (d - (1 + 2 * t1 + c1) * Math.pow(d, 3) / 6
                + (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * ep2 + 24 * t1 * t1) * Math.pow(d, 5) / 120) / cos;
        result.y = Math.toDegrees(lat);
        // Adds the zone's central meridian, e.g. zone 33 gives 32*6-180+3 = 15 degrees.
        result.x = (zone - 1) * 6 - 180 + 3 + Math.toDegrees(lon);
    }

    /** Fills the point's UTM zone and latitude band (bands C to X, 8 degrees each, X 12). */
    public void toUtm(GeoPoint2 point, UtmResult result) {
        // Sets zone and band only. Easting and northing keep their old values.
        result.zone = zoneOf(point.getLongitude());
        result.band = bandOf(point.getLatitude());
    }

    /** The UTM zone (1-60) of a longitude in degrees. */
    public static int zoneOf(double lon) {
        // e.g. 13.4 gives floor(193.4/6)+1 = 33. Longitude 180 would give 61, which is clamped to
        // 60.
        int zone = (int) Math.floor((lon + 180.0) / 6.0) + 1;
        return Math.max(1, Math.min(60, zone));
    }

    /** The latitude band letter (C-X, 8 degrees each, X 12) of a latitude in degrees. */
    public static char bandOf(double lat) {
        // Latitude is clamped to -80..83.99, e.g. 52.5 gives floor(132.5/8) = 16, which is band U.
        int i = (int) Math.floor((Math.max(-80.0, Math.min(83.99, lat)) + 80.0) / 8.0);
        // 80 and above give index 20, which is folded into X, so X spans 12 degrees.
        return BANDS.charAt(Math.min(i, BANDS.length() - 1));
    }

    /**
     * Easting (out[0]) and northing (out[1]) in metres of a point in degrees, projected into the
     * given zone; south of the equator the northing has the 10000 km false northing.
     */
    public static void project(double lat, double lon, int zone, double[] out) {
        double ep2 = E2 / (1 - E2);
        double phi = Math.toRadians(lat);
        // The zone's central meridian, in radians.
        double lon0 = Math.toRadians((zone - 1) * 6 - 180 + 3);
        double sin = Math.sin(phi), cos = Math.cos(phi), tan = Math.tan(phi);
        double n = A / Math.sqrt(1 - E2 * sin * sin);
        double t = tan * tan;
        double c = ep2 * cos * cos;
        // a is the longitude offset from the central meridian, scaled by cos(latitude).
        double a = cos * (Math.toRadians(lon) - lon0);
        double m = meridianArc(phi);
        // Adds the 500000 m false easting, so eastings stay positive.
        out[0] = K0 * n * (a + (1 - t + c) * Math.pow(a, 3) / 6
                + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(a, 5) / 120) + 500000.0;
        double northing = K0 * (m + n * tan * (a * a / 2 + (5 - t + 9 * c + 4 * c * c) * Math.pow(a, 4) / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(a, 6) / 720));
        // The false northing follows the sign of the latitude, not the band.
        out[1] = lat < 0 ? northing + 10000000.0 : northing;
    }

    /**
     * Fills result with the UTM zone, latitude band, easting and northing of a WGS84 point. The
     * flag is false at every caller.
     */
    public void convert(double lat, double lon, UtmResult result, boolean flag) {
        double[] en = new double[2];
        result.zone = zoneOf(lon);
        result.band = bandOf(lat);
        // Projects into the point's own zone, found from its longitude.
        project(lat, lon, result.zone, en);
        result.easting = en[0];
        result.northing = en[1];
    }
}

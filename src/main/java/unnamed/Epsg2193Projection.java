/*
 * Converts projected metres to latitude and longitude in degrees on the GRS80 ellipsoid. project
 * runs the inverse transverse mercator with the NZTM2000 parameters. The other static inverses,
 * Mercator and Lambert conformal conic with two parallels, share the ellipsoid constants and the
 * set helper, which writes radians into the output as degrees. The output must be a GeoPoint2,
 * because set casts it.
 */
package unnamed;

/**
 * EPSG:2193 (NZTM2000) to degrees; also holds the inverse transverse mercator, Mercator and
 * Lambert conformal conic the other EPSG codes use (GRS80 ellipsoid).
 */
public final class Epsg2193Projection implements Projector {
    static final double A = 6378137.0;
    static final double F = 1 / 298.257222101;
    /**
     * Squared eccentricity from the flattening, e² = f(2 − f), which comes to about 0.00669438
     * here.
     */
    static final double E2 = F * (2 - F);

    public final byte kind;

    public Epsg2193Projection(byte kind) {
        this.kind = kind;
    }

    @Override
    public void project(double x, double y, GeoPoint out) {
        // The parameters are central meridian 173°, scale 0.9996, false easting 1,600,000 m and
        // false northing 10,000,000 m; an x of exactly 1,600,000 gives d = 0 and so longitude 173.
        inverseTm(x, y, 173.0, 0.9996, 1600000.0, 10000000.0, out);
    }

    static void set(GeoPoint out, double latRad, double lonRad) {
        ((GeoPoint2) out).setLatitude(Math.toDegrees(latRad));
        ((GeoPoint2) out).setLongitude(Math.toDegrees(lonRad));
    }

    /** Inverse transverse mercator (Snyder 8-12 to 8-25). */
    static void inverseTm(double e, double n, double lon0, double k0, double fe, double fn, GeoPoint out) {
        double ep2 = E2 / (1 - E2);
        // Removing the false northing and undoing the scale gives the meridian arc length from the
        // equator.
        double m = (n - fn) / k0;
        // mu is the rectifying latitude; phi1 then corrects it with a series in e1 to give the
        // footpoint latitude.
        double mu = m / (A * (1 - E2 / 4 - 3 * E2 * E2 / 64 - 5 * E2 * E2 * E2 / 256));
        double s = Math.sqrt(1 - E2);
        double e1 = (1 - s) / (1 + s);
        double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
                + (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
                + (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
                + (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);
        double sin = Math.sin(phi1), cos = Math.cos(phi1), tan = Math.tan(phi1);
        double c1 = ep2 * cos * cos;
        double t1 = tan * tan;
        double w = 1 - E2 * sin * sin;
        double n1 = A / Math.sqrt(w);
        double r1 = A * (1 - E2) / Math.pow(w, 1.5);
        // d is the easting offset measured in the scaled prime-vertical radius; the lat and lon
        // series below are expansions in powers of it.
        double d = (e - fe) / (n1 * k0);
        double lat = phi1 - (n1 * tan / r1) * (d * d / 2
                - (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * ep2) * Math.pow(d, 4) / 24
                + (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * ep2 - 3 * c1 * c1) * Math.pow(d, 6) / 720);
        double lon = Math.toRadians(lon0) + (d - (1 + 2 * t1 + c1) * Math.pow(d, 3) / 6
                + (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * ep2 + 24 * t1 * t1) * Math.pow(d, 5) / 120) / cos;
        set(out, lat, lon);
    }

    /** Inverse ellipsoidal mercator (EPSG:3395). */
    static void inverseMercator(double x, double y, GeoPoint out) {
        double e = Math.sqrt(E2);
        // This starts from the spherical latitude, then runs ten fixed passes with no convergence
        // test to fold in the eccentricity; longitude is simply x / A, so the central meridian is
        // 0.
        double t = Math.exp(-y / A);
        double phi = Math.PI / 2 - 2 * Math.atan(t);
        for (int i = 0; i < 10; i++) {
            double es = e * Math.sin(phi);
            phi = Math.PI / 2 - 2 * Math.atan(t * Math.pow((1 - es) / (1 + es), e / 2));
        }
        set(out, phi, x / A);
    }

    /** Inverse Lambert conformal conic with two standard parallels (Snyder 15-1 to 15-11). */
    static void inverseLcc(double x, double y, double lat1, double lat2, double lat0, double lon0,
                           double fe, double fn, GeoPoint out) {
        double e = Math.sqrt(E2);
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), p0 = Math.toRadians(lat0);
        double m1 = lccM(p1), m2 = lccM(p2);
        double t1 = lccT(p1, e), t2 = lccT(p2, e), t0 = lccT(p0, e);
        // The cone constant comes from the two standard parallels; if they were equal, the log
        // difference would be zero and n would not be finite.
        double n = (Math.log(m1) - Math.log(m2)) / (Math.log(t1) - Math.log(t2));
        double f = m1 / (n * Math.pow(t1, n));
        double r0 = A * f * Math.pow(t0, n);
        double dx = x - fe, dy = r0 - (y - fn);
        // signum(n) keeps r and theta correct for cones with negative n.
        double r = Math.signum(n) * Math.sqrt(dx * dx + dy * dy);
        double t = Math.pow(r / (A * f), 1 / n);
        double theta = Math.atan2(Math.signum(n) * dx, Math.signum(n) * dy);
        double phi = Math.PI / 2 - 2 * Math.atan(t);
        for (int i = 0; i < 10; i++) {
            double es = e * Math.sin(phi);
            phi = Math.PI / 2 - 2 * Math.atan(t * Math.pow((1 - es) / (1 + es), e / 2));
        }
        set(out, phi, theta / n + Math.toRadians(lon0));
    }

    private static double lccM(double phi) {
        double s = Math.sin(phi);
        return Math.cos(phi) / Math.sqrt(1 - E2 * s * s);
    }

    private static double lccT(double phi, double e) {
        double es = e * Math.sin(phi);
        return Math.tan(Math.PI / 4 - phi / 2) / Math.pow((1 - es) / (1 + es), e / 2);
    }
}

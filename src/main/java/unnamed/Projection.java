package unnamed;

/**
 * Map projection of a tiled layer, by EPSG code: 3857 (spherical Web Mercator, the default) or
 * 3395 (World Mercator on the WGS84 ellipsoid, used by Yandex tiles).
 */
public class Projection {
    /** WGS84 eccentricity. */
    private static final double E = 0.0818191908426;

    public final int srid;

    public Projection(int srid) {
        this.srid = srid;
    }

    public static Projection lookup(int srid) {
        return new Projection(srid);
    }

    public int getProjectionId() {
        return srid;
    }

    /** Tile column (with fraction) of a longitude. */
    public double lonToTileX(double lon, int zoom) {
        return (lon + 180.0) / 360.0 * (1L << zoom);
    }

    /** Tile row (with fraction, counted from the north) of a latitude. */
    public double latToTileY(double lat, int zoom) {
        double phi = Math.toRadians(lat);
        double y = Math.log(Math.tan(Math.PI / 4 + phi / 2));
        if (srid == 3395) {
            double es = E * Math.sin(phi);
            y -= E / 2 * Math.log((1 + es) / (1 - es));
        }
        return (1 - y / Math.PI) / 2 * (1L << zoom);
    }
}

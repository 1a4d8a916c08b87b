package unnamed;

/**
 * World Mercator on the WGS84 ellipsoid (EPSG:3395, used by Yandex tiles) over the given tile
 * matrix extent; layers without a projection use spherical Web Mercator (EPSG:3857).
 */
public class Projection extends MapProjectionInfo {
    /** WGS84 semi-major axis and eccentricity. */
    private static final double A = 6378137.0;
    private static final double E = 0.0818191908426;

    public final TileMatrixSetBounds bounds;

    public Projection(TileMatrixSetBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getProjectionId() {
        // The id comes from the bounds, not from a fixed code.
        return bounds.srid;
    }

    /** Tile column (with fraction) of a longitude. */
    public double lonToTileX(double lon, int zoom) {
        double x = A * Math.toRadians(lon);
        // Metres from the west edge over one tile's width; the extent splits into 2^zoom columns,
        // so zoom 2 gives 0 to 4. 1L keeps the shift in long.
        return (x - bounds.minX) / ((bounds.maxX - bounds.minX) / (1L << zoom));
    }

    /** Tile row (with fraction, counted from the north) of a latitude. */
    public double latToTileY(double lat, int zoom) {
        double phi = Math.toRadians(lat);
        double es = E * Math.sin(phi);
        double y = A * (Math.log(Math.tan(Math.PI / 4 + phi / 2)) - E / 2 * Math.log((1 + es) / (1 - es)));
        // Counted down from the north edge, the way tile rows run.
        return (bounds.maxY - y) / ((bounds.maxY - bounds.minY) / (1L << zoom));
    }

    @Override
    public TileMatrixSetBounds getProjectedBounds() {
        return bounds;
    }

    @Override
    public void project(double lon, double lat, CornerPoint out) {
        double phi = Math.toRadians(lat);
        double es = E * Math.sin(phi);
        out.x = A * Math.toRadians(lon);
        out.y = A * (Math.log(Math.tan(Math.PI / 4 + phi / 2)) - E / 2 * Math.log((1 + es) / (1 - es)));
    }

    @Override
    public void unproject(double x, double y, CornerPoint out) {
        // Starts from the spherical latitude and refines it ten times; the count is fixed, with no
        // convergence test.
        double t = Math.exp(-y / A);
        double phi = Math.PI / 2 - 2 * Math.atan(t);
        for (int i = 0; i < 10; i++) {
            double es = E * Math.sin(phi);
            phi = Math.PI / 2 - 2 * Math.atan(t * Math.pow((1 - es) / (1 + es), E / 2));
        }
        // Longitude needs no iteration, as x is linear in it.
        out.x = Math.toDegrees(x / A);
        out.y = Math.toDegrees(phi);
    }
}

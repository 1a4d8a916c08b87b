/*
 * Maps longitude and latitude unchanged onto projected x and y, with fixed whole-world bounds for
 * EPSG 4326.
 */
package unnamed;

/**
 * Plain longitude/latitude (EPSG:4326): the tile grid spans -180..180 and -90..90 degrees.
 */
public final class GeographicProjection extends MapProjectionInfo {
    private static final TileMatrixSetBounds BOUNDS = new TileMatrixSetBounds(-180.0, 90.0, 180.0, -90.0, 4326);

    @Override
    public int getProjectionId() {
        return 4326;
    }

    @Override
    public TileMatrixSetBounds getProjectedBounds() {
        return BOUNDS;
    }

    /**
     * Identity mapping: x is the longitude and y the latitude, and unproject copies them back the
     * same way.
     */
    @Override
    public void project(double lon, double lat, CornerPoint out) {
        out.x = lon;
        out.y = lat;
    }

    @Override
    public void unproject(double x, double y, CornerPoint out) {
        out.x = x;
        out.y = y;
    }
}

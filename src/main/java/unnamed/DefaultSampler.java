/*
 * Converts longitude and latitude to spherical Mercator metres and back, and reports projection id
 * 3857 with its square bounds; project and unproject write into a CornerPoint the caller supplies
 * instead of returning one.
 */
package unnamed;

/**
 * Spherical (Web) Mercator, EPSG:3857, the projection of layers that name none.
 */
public final class DefaultSampler extends MapProjectionInfo {
    /**
     * Sphere radius in metres; 180 degrees of longitude maps to R·π, which is 20037508.342789244,
     * the bounds' edge.
     */
    private static final double R = 6378137.0;
    private static final TileMatrixSetBounds BOUNDS =
            new TileMatrixSetBounds(-20037508.342789244, 20037508.342789244, 20037508.342789244, -20037508.342789244, 3857);

    @Override
    public int getProjectionId() {
        return 3857;
    }

    @Override
    public TileMatrixSetBounds getProjectedBounds() {
        return BOUNDS;
    }

    @Override
    public void project(double lon, double lat, CornerPoint out) {
        out.x = R * Math.toRadians(lon);
        // Latitude 0 gives log(tan(π/4)) = 0; near ±90 the tangent grows without limit, so the
        // poles have no finite y.
        out.y = R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    @Override
    public void unproject(double x, double y, CornerPoint out) {
        out.x = Math.toDegrees(x / R);
        // Inverts the y formula, so y = 0 gives back latitude 0.
        out.y = Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2);
    }
}

package unnamed;

/**
 * Spherical Web Mercator (EPSG:3857), the grid of layers without a projection of their own.
 */
public final class DefaultSampler extends MapProjectionInfo {
    private static final double MAX_LAT = 85.05112878;

    @Override
    public CornerPoint toProjected(double lon, double lat, CornerPoint out) {
        double phi = Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat)));
        out.x = (lon + 180.0) / 360.0 * 256;
        out.y = (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * 256;
        return out;
    }
}

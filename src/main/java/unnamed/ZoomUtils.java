package unnamed;

/** Web Mercator zoom levels. */
public final class ZoomUtils {
    private ZoomUtils() {
    }

    /**
     * The highest zoom level, at most maxZoom, at which bounds fit into a view of width x height
     * pixels, tiles drawn at scale times tileSize.
     */
    public static int calcZoom(BoundingBox bounds, int width, int height, float scale, int maxZoom, int tileSize) {
        // A fraction of the world's width: 10 degrees gives about 0.0278.
        double dx = (bounds.east - bounds.west) / 360.0;
        double dy = Math.abs(mercatorY(bounds.north) - mercatorY(bounds.south));
        for (int z = maxZoom; z > 0; z--) {
            // 256 px tiles at scale 1 and z 10 give 262144 px, so 10 degrees spans about 7282 px.
            double worldPixels = tileSize * scale * Math.pow(2, z);
            if (dx * worldPixels <= width && dy * worldPixels <= height) {
                return z;
            }
        }
        // Zoom 0 is returned even when the bounds do not fit there.
        return 0;
    }

    private static double mercatorY(double lat) {
        // Clamped to ±85.05 so the log stays finite at the poles; the result is 0.5 at the equator
        // and falls northward.
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}

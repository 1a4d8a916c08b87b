package unnamed;

/** The shared distance calculator. */
public final class MathUtil {
    public static final GeoCalc calculator = new GeoCalc();

    public MathUtil() {
    }

    /** Whether the segment's bounding box overlaps the bounds. */
    public static boolean segmentVisible(GeoPoint a, GeoPoint b, BoundingBox bounds) {
        return Math.max(a.getLatitude(), b.getLatitude()) >= bounds.south && Math.min(a.getLatitude(), b.getLatitude()) <= bounds.north
                && Math.max(a.getLongitude(), b.getLongitude()) >= bounds.west && Math.min(a.getLongitude(), b.getLongitude()) <= bounds.east;
    }

    /** The highest zoom (0 to 18, 256-pixel tiles) at which the box fits in width x height pixels. */
    public static int zoomFor(BoundingBox box, int width, int height) {
        double x1 = (box.west + 180.0) / 360.0;
        double x2 = (box.east + 180.0) / 360.0;
        double y1 = mercatorY(box.north);
        double y2 = mercatorY(box.south);
        for (int zoom = 18; zoom > 0; zoom--) {
            double size = 256.0 * (1 << zoom);
            if (Math.abs(x2 - x1) * size <= width && Math.abs(y2 - y1) * size <= height) {
                return zoom;
            }
        }
        return 0;
    }

    private static double mercatorY(double lat) {
        double rad = Math.toRadians(Math.max(-85.05, Math.min(85.05, lat)));
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2;
    }
}

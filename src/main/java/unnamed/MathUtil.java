package unnamed;

/** The shared distance calculator. */
public final class MathUtil {
    public static final GeoCalc calculator = new GeoCalc();

    public MathUtil() {
    }

    /** Whether the segment's bounding box overlaps the bounds. */
    public static boolean segmentVisible(GeoPoint a, GeoPoint b, BoundingBox bounds) {
        // Edges that only touch still count as visible.
        return Math.max(a.getLatitude(), b.getLatitude()) >= bounds.south && Math.min(a.getLatitude(), b.getLatitude()) <= bounds.north
                && Math.max(a.getLongitude(), b.getLongitude()) >= bounds.west && Math.min(a.getLongitude(), b.getLongitude()) <= bounds.east;
    }

    /** The highest zoom (0 to 18, 256-pixel tiles) at which the box fits in width x height pixels. */
    public static int zoomFor(BoundingBox box, int width, int height) {
        // Scale 1, a highest zoom of 18 and 256-pixel tiles are fixed here.
        return ZoomUtils.calcZoom(box, width, height, 1f, 18, 256);
    }
}

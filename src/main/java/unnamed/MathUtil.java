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
}

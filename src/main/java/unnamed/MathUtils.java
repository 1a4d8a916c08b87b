package unnamed;

/**
 * Rounding and logarithms.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }

    public static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }

    /** Zoom levels that a scale factor spans: 2 is one level, 0.5 minus one. */
    public static double toZoomDelta(double scaleFactor) {
        return log2(scaleFactor);
    }
}

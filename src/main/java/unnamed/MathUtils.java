package unnamed;

/**
 * Kotlin's math helpers as the compiled code calls them.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** Rounds half up, as kotlin.math.roundToInt; NaN throws. */
    public static int roundToInt(float value) {
        if (Float.isNaN(value)) throw new IllegalArgumentException("Cannot round NaN value.");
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

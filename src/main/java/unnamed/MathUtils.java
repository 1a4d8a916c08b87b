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
}

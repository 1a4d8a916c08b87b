/*
 * Clamps a double the same way; with min above max it returns min.
 */
package unnamed;

public final class RangeUtil {
    private RangeUtil() {
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}

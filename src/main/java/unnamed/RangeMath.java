/*
 * Clamps a value into [min, max] by capping it at max, then raising it to min; if min exceeds max,
 * the result is min.
 */
package unnamed;

public final class RangeMath {
    private RangeMath() {
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}

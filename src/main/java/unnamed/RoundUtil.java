package unnamed;

/** Rounds coordinates to six decimals (about 0.1 m), as links carry them. */
public final class RoundUtil {
    private RoundUtil() {
    }

    public static double round(double value) {
        // For example, 12.3456789 becomes 12.345679.
        return Math.round(value * 1e6) / 1e6;
    }
}

package unnamed;

/** Packed text ranges (start in the high, end in the low 32 bits). */
public final class RangeUtils {
    /**
     * Two ranges are equal only when both start and end match, checked in one 64-bit compare.
     */
    public static boolean rangesEqual(long first, long second) {
        return first == second;
    }
}

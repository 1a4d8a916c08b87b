package unnamed;

/** A velocity packed into a long: x in the high 32 bits, y in the low, as float bits. */
public final class VelocityValue {
    private VelocityValue() {
    }

    public static float x(long packed) {
        // The cast to int keeps only the shifted high 32 bits, so sign extension does no harm.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float y(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    public static String describe(long packed) {
        return "(" + x(packed) + ", " + y(packed) + ") px/sec";
    }
}

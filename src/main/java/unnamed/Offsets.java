package unnamed;

/** Text of an offset packed in a long: x in the high 32 bits, y in the low, each a float's bits. */
public final class Offsets {
    private Offsets() {
    }

    public static String format(long packed) {
        return "Offset(" + Float.intBitsToFloat((int) (packed >> 32)) + ", " + Float.intBitsToFloat((int) packed) + ")";
    }
}

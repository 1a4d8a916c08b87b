package unnamed;

/** Offsets packed in a long: x in the high 32 bits, y in the low, each a float's bits. */
public final class Offsets {
    private Offsets() {
    }

    public static String format(long packed) {
        // Example: 0x3F800000_40000000L formats as "Offset(1.0, 2.0)".
        return "Offset(" + Float.intBitsToFloat((int) (packed >> 32)) + ", " + Float.intBitsToFloat((int) packed) + ")";
    }

    public static long plus(long a, long b) {
        // Adds each coordinate in float, x sum first; e.g. (1, 2) + (3, 4) gives (4, 6).
        return TextUtils2.packFloats(Float.intBitsToFloat((int) (a >> 32)) + Float.intBitsToFloat((int) (b >> 32)),
                Float.intBitsToFloat((int) a) + Float.intBitsToFloat((int) b));
    }
}

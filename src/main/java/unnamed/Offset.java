package unnamed;

/**
 * Two floats packed in a long (x in the high, y in the low 32 bits); both NaN is "unspecified".
 */
public final class Offset {
    public final long packedValue;

    public Offset(long packedValue) {
        this.packedValue = packedValue;
    }

    /** Both coordinates are finite numbers. */
    public static boolean isValid(long packed) {
        // The shift and int cast keep the high 32 bits, which are the x float's bits.
        float x = Float.intBitsToFloat((int) (packed >> 32));
        float y = Float.intBitsToFloat((int) packed);
        // Infinity fails as NaN does; e.g. x = 1.0f with y = NaN gives false.
        return !Float.isNaN(x) && !Float.isNaN(y) && !Float.isInfinite(x) && !Float.isInfinite(y);
    }
}

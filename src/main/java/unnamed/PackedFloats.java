package unnamed;

/** Two floats packed into a long, the first in the high 32 bits. */
public final class PackedFloats {
    private PackedFloats() {
    }

    public static long pack(float first, float second) {
        // The mask stops the second float's sign bits from spreading into the high half. For
        // example, pack(1f, -1f) is 0x3F800000BF800000L.
        return (long) Float.floatToRawIntBits(first) << 32 | Float.floatToRawIntBits(second) & 0xFFFFFFFFL;
    }
}

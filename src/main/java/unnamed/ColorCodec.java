package unnamed;

/** Reads a packed text unit: its type bits (high byte of the upper half) and its float value. */
public final class ColorCodec {
    private ColorCodec() {
    }

    /** 0 unspecified, 1L << 32 sp, 2L << 32 em. */
    public static long unpackSpaceBits(long packed) {
        // Keeps bits 32 to 39; the float's bits lie in the low 32.
        return packed & 0xFF00000000L;
    }

    public static float unpackComponent(long packed) {
        // The low 32 bits read as float bits; the type bits are ignored.
        return Float.intBitsToFloat((int) packed);
    }
}

package unnamed;

/** Packing of sizes into one long. */
public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    /** Width in the high 32 bits, height in the low ones. */
    public static long toPackedSize(android.util.Size size) {
        // The mask keeps the height's sign bits out of the width: 3x4 gives 0x0000000300000004.
        return (long) size.getWidth() << 32 | (size.getHeight() & 0xffffffffL);
    }
}

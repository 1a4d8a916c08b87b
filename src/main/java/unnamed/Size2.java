package unnamed;

/** A size packed as the float bits of width (high) and height (low). */
public final class Size2 {
    public final long packed;

    public Size2(long packed) {
        this.packed = packed;
    }

    public float width() {
        // Arithmetic shift and an int cast keep the top 32 bits; width 1f shows there as
        // 0x3F800000.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public float height() {
        // The int cast keeps only the low 32 bits.
        return Float.intBitsToFloat((int) packed);
    }
}

package unnamed;

/** Colour helpers on packed ARGB values. */
public final class ColorValues {
    public static final long transparent = 0L;

    private ColorValues() {
    }

    /** The colour with its alpha set to the given fraction. */
    public static long alpha(long color, float alpha) {
        // The fraction is clamped to the range 0 to 1 and rounded to 0 to 255; 0.5 gives 128.
        long a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        // Replaces bits 24 to 31 and keeps the low 24 RGB bits. For example, 0xFF112233 at 0.5
        // becomes 0x80112233.
        return (color & 0xFFFFFFL) | (a << 24);
    }
}

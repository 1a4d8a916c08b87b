package unnamed;

/** A colour scheme (packed ARGB longs), and colour values as packed longs. */
public final class Colors {
    public final long primary;
    public final long onPrimary;
    public final long surface;
    public final long onSurface;

    public Colors(long primary, long onPrimary, long surface, long onSurface) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.surface = surface;
        this.onSurface = onSurface;
    }

    /** sRGB: the ARGB value in the upper 32 bits. */
    public static long fromArgb(int argb) {
        // The same layout Compose uses for sRGB colours: 0xFF0000FF becomes 0xFF0000FF00000000.
        return ((long) argb & 0xffffffffL) << 32;
    }
}

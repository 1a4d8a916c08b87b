package unnamed;

/** Colour values as packed longs (sRGB, the ARGB value in the upper 32 bits). */
public final class Colors {
    private Colors() {
    }

    public static long fromArgb(int argb) {
        return ((long) argb & 0xffffffffL) << 32;
    }
}

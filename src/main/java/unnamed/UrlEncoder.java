package unnamed;

/** Numbers as URL query values. */
public final class UrlEncoder {
    private UrlEncoder() {
    }

    /** The number with '.' as the decimal separator whatever the locale, e.g. 52.5 gives "52.5". */
    public static String format(double value) {
        // Double.toString ignores the locale. Very small or large values use E notation, e.g.
        // 0.0001 gives "1.0E-4".
        return Double.toString(value);
    }
}

package unnamed;

import java.util.Locale;

/** Degrees as query parameters: six decimals, a point as decimal separator. */
public final class CoordinateFormat {
    private CoordinateFormat() {
    }

    public static String format(double degrees) {
        // ROOT keeps a point separator in every locale; six decimals is about 0.1 m of latitude.
        return String.format(Locale.ROOT, "%.6f", degrees);
    }
}

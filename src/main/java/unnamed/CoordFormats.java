package unnamed;

import android.content.Context;

/**
 * The coordinate format the app shows positions in.
 */
public final class CoordFormats {
    private CoordFormats() {
    }

    /** Degrees and minutes, with the locale's decimal separator. */
    public static AppSettings2 getFormatter(Context ctx) {
        char sep = java.text.DecimalFormatSymbols.getInstance().getDecimalSeparator();
        return new AppSettings2(new CoordinateFormatter(ctx, String.valueOf(sep), (byte) 0));
    }
}

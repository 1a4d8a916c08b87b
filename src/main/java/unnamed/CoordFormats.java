package unnamed;

import android.content.Context;

/**
 * The coordinate format the app shows positions in.
 */
public final class CoordFormats {
    private CoordFormats() {
    }

    /** The format the settings name. */
    public static AppSettings2 getFormatter(Context ctx) {
        // Read anew from the preferences on each call.
        return CoordinateFormats.fromPreferences(ctx);
    }
}

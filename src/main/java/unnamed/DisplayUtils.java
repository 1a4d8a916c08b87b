package unnamed;

import android.content.Context;

/**
 * The display's width: in pixels, and in dp once a screen has worked it out (0 until then).
 */
public final class DisplayUtils {
    /**
     * Set by a screen and read elsewhere; 0 means not yet known.
     */
    public static float displayWidthDp;

    private DisplayUtils() {
    }

    public static float getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

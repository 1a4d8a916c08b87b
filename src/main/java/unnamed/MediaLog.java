/*
 * Forwards media readers' warnings to Log.w under the caller's tag.
 */
package unnamed;

import android.util.Log;

/** The media readers' log. */
public final class MediaLog {
    /**
     * Private constructor, so the class is used only through its static method.
     */
    private MediaLog() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}

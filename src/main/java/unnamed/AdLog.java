/*
 * Writes ads messages to Logcat under the tag "Ads" at debug or warning level.
 */
package unnamed;

import android.util.Log;

/** The ads code's log. */
public final class AdLog {
    private static final String TAG = "Ads";

    private AdLog() {
    }

    public static void debug(String message) {
        // A null message is logged as the text null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}

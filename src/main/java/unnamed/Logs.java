/*
 * Logs errors under the tag "MapApp"; a null message is logged as "null".
 */
package unnamed;

import android.util.Log;

/** Error log lines. */
public final class Logs {

    private Logs() {
    }

    public static void error(String message) {
        Log.e("MapApp", String.valueOf(message));
    }
}

package unnamed;

import android.util.Log;

/** Logs a message followed by a value. */
public final class LogFormat {
    private LogFormat() {
    }

    /**
     * The value follows the message with no separator: "n=" and 3 log "n=3".
     */
    public static void warnWithValue(int value, String message, String tag) {
        Log.w(tag, message + value);
    }
}

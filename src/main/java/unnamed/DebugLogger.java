/*
 * Writes a formatted debug line under one tag, but only when that tag is loggable at debug level.
 */
package unnamed;

import android.util.Log;

/** Writes debug lines under a tag. */
public class DebugLogger {
    public final String tag;

    public DebugLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String format, Object... args) {
        // Checking first means String.format never runs while debug logging is off for the tag.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, args));
        }
    }
}

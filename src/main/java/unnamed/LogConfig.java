package unnamed;

import android.util.Log;

/**
 * Log level the decompiled code reads before logging.
 */
public final class LogConfig {
    public static final int level = Log.INFO;

    private LogConfig() {
    }
}

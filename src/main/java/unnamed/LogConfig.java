package unnamed;

import android.util.Log;

/**
 * The level of the app's debug logging.
 */
public final class LogConfig {
    public static final int level = Log.INFO;

    private LogConfig() {
    }
}

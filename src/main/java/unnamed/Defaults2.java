package unnamed;

import android.util.Log;

/**
 * Log level the decompiled code reads before logging.
 */
public final class Defaults2 {
    public static final int logLevel = Log.DEBUG;
    public static final int defaultValue = logLevel;

    private Defaults2() {
    }
}

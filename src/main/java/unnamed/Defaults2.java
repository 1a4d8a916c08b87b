package unnamed;

import android.util.Log;

/**
 * The log level that the app's logging reads before it logs (the log calls themselves were
 * left out of the build it was taken from; the reads stay).
 */
public final class Defaults2 {
    /**
     * Every field below is this same Log.DEBUG. They are compile-time constants, so readers inline
     * them and must be recompiled if this changes.
     */
    public static final int logLevel = Log.DEBUG;
    public static final int level = logLevel;
    public static final int LOG_LEVEL = logLevel;
    public static final int tag = logLevel;
    public static final int TAG = logLevel;
    public static final int DEFAULT_TAG = logLevel;
    public static final int logTag = logLevel;
    public static final int defaultValue = logLevel;
    public static final int value = logLevel;

    private Defaults2() {
    }
}

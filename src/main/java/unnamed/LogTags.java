package unnamed;

import android.util.Log;

/** The log level that the app's logging reads before it logs, as {@link Defaults2}. */
public final class LogTags {
    public static final int logLevel = Log.DEBUG;
    public static final int level = logLevel;
    public static final int LEVEL = logLevel;
    public static final int TAG = logLevel;
    public static final int defaultTag = logLevel;
    public static final int UI_MAP = logLevel;
    public static final int INDEX = logLevel;
    public static final int STABILITY = logLevel;

    private LogTags() {
    }
}

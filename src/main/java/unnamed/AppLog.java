package unnamed;

import android.util.Log;

/**
 * The app's log: warnings, errors and exceptions go to the system log.
 */
public final class AppLog {
    /**
     * The only instance; the constructor is private.
     */
    public static final AppLog INSTANCE = new AppLog();

    private static final String TAG = "AppLog";

    /** The level AppLog writes warnings at. */
    public static final int level = Log.WARN;

    /** Logs exceptions under a named operation. */
    public final Logger logger = new Logger();

    private AppLog() {
    }

    public static void warn(String message) {
        // String.valueOf turns a null message into the text "null" before it reaches the log.
        Log.w(TAG, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logException(Throwable e) {
        // The message may be null, so it is logged as "null" while the stack trace still goes with
        // it.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static final class Logger {
        public void logException(String operation, Throwable e) {
            Log.e(TAG, operation, e);
        }
    }
}

/*
 * Static helpers that write to the Android log under the tag "ErrorLog". The exception variants
 * log the message, or the text "null" when there is none, with the stack trace attached. w writes
 * at warning level, and the rest write at error level.
 */
package unnamed;

import android.util.Log;

/**
 * Logs errors and exceptions.
 */
public final class ErrorLog {
    private static final String TAG = "ErrorLog";

    /** The level ErrorLog writes at. */
    public static final int level = Log.ERROR;

    private ErrorLog() {
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void log(Throwable e) {
        logException(e);
    }

    public static void w(Throwable e) {
        Log.w(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void report(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        logError(message);
    }
}

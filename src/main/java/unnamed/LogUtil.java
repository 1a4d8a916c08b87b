/*
 * fail always throws NoSuchElementException with the message; error logs with a caller's tag and
 * throwable; e logs under the fixed tag "LogUtil".
 */
package unnamed;

import android.util.Log;

/**
 * Logging, and the throw for a missing element.
 */
public final class LogUtil {
    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void fail(String message) {
        throw new java.util.NoSuchElementException(message);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}

package unnamed;

import android.util.Log;

/**
 * Throws IllegalStateException for calls made in a state that does not allow them.
 */
public final class IllegalStateLog {
    private static final String TAG = "IllegalState";

    private IllegalStateLog() {
    }

    /**
     * Always throws; error, raise, throwIllegalState and report all come down to this.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void error(String message) {
        fail(message);
    }

    public static void raise(String message) {
        fail(message);
    }

    public static void throwIllegalState(String message) {
        fail(message);
    }

    public static void report(String message) {
        fail(message);
    }

    /** Logs the state error; the caller goes on. */
    public static void logError(String message) {
        // The only method here that returns normally.
        Log.e(TAG, message);
    }
}

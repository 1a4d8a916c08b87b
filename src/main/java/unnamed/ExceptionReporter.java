package unnamed;

import android.util.Log;

/** Logs exceptions that are caught and handled. */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void logException(Throwable t) {
        // Logged at warning level under tag Media, with the stack trace.
        Log.w("Media", "caught", t);
    }
}

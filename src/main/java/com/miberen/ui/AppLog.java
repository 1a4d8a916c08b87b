package com.miberen.ui;

/**
 * The app's log for the ui package; unnamed.AppLog does the work.
 */
public final class AppLog {
    /**
     * Static forwarding only; the class is never instantiated.
     */
    private AppLog() {
    }

    /**
     * Passes the message unchanged to unnamed.AppLog.
     */
    public static void log(String message) {
        unnamed.AppLog.log(message);
    }

    public static void logException(Throwable e) {
        unnamed.AppLog.logException(e);
    }
}

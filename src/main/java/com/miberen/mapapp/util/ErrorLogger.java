package com.miberen.mapapp.util;

import android.content.Context;
import android.util.Log;

/**
 * The app's error log: messages and exceptions go to the system log under the app's package name
 * once init has run.
 */
public final class ErrorLogger {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    /**
     * Volatile so a tag set by init is seen on other threads; "ErrorLogger" until init runs.
     */
    private static volatile String tag = "ErrorLogger";

    private ErrorLogger() {
    }

    /** Takes the log tag from the application. */
    public void init(Context context) {
        tag = context.getApplicationContext().getPackageName();
    }

    public static void log(Throwable e) {
        logException(e);
    }

    public static void log(String message) {
        logMessage(message);
    }

    /** message with an optional exception (Kotlin default arguments: mask bit 2 leaves it out). */
    public static void log(String message, Throwable e, int defaultsMask, Object unused) {
        // Mask bit 2 drops the exception even when one is passed.
        Log.w(tag, String.valueOf(message), (defaultsMask & 2) != 0 ? null : e);
    }

    public static void logException(Throwable e) {
        // A null exception message is logged as the text "null".
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }

    public static void logException(Throwable e, String message, int defaultsMask, Object unused) {
        // The exception's message is used when bit 2 is set or the message is null.
        Log.e(tag, (defaultsMask & 2) != 0 || message == null ? String.valueOf(e.getMessage()) : message, e);
    }

    public static void logMessage(String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logError(Throwable e, String message) {
        Log.e(tag, message != null ? message : String.valueOf(e.getMessage()), e);
    }
}

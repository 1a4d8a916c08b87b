/*
 * Sends messages to android.util.Log under one tag: the plain ones at debug or info level, those
 * with a throwable at error level with its stack trace.
 */
package util

import android.util.Log

/**
 * Application log: messages and caught exceptions go to the Android log under one tag.
 */
object Logger {
    private const val TAG = "MapApp"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun info(msg: String) = i(msg)

    @JvmStatic
    fun logInfo(msg: String) = i(msg)

    @JvmStatic
    fun log(msg: String) = i(msg)

    @JvmStatic
    fun log(msg: String, t: Throwable?) {
        Log.e(TAG, msg, t)
    }

    @JvmStatic
    fun e(t: Throwable?) {
        // The throwable's own message becomes the log text, null if it has none.
        Log.e(TAG, t?.message, t)
    }

    @JvmStatic
    fun error(t: Throwable?) = e(t)

    @JvmStatic
    fun logError(t: Throwable?) = e(t)

    @JvmStatic
    fun logException(t: Throwable?) = e(t)
}

package com.miberen.mapapp.util

import util.Logger

/**
 * The app's error log as the older screens call it; it writes to [Logger]. The four-argument
 * forms are Kotlin's default-argument calls: bit 2 of the mask leaves the second argument out.
 */
object ErrorLogger {
    @JvmStatic
    fun log(msg: String) = Logger.i(msg)

    @JvmStatic
    fun log(t: Throwable) = Logger.e(t)

    @JvmStatic
    fun log(msg: String, tag: String?, mask: Int, marker: Any?) =
        Logger.i(if (mask and 2 == 0 && tag != null) "$tag: $msg" else msg)

    @JvmStatic
    fun logMessage(msg: String) = Logger.i(msg)

    @JvmStatic
    fun logException(t: Throwable) = Logger.e(t)

    @JvmStatic
    fun logException(t: Throwable, msg: String?, mask: Int, marker: Any?) =
        logError(t, if (mask and 2 == 0) msg else null)

    @JvmStatic
    fun logError(t: Throwable, msg: String?) {
        if (msg != null) Logger.log(msg, t) else Logger.e(t)
    }
}

package util

import android.app.PendingIntent

object PendingIntentFlags {
    /** The flags with FLAG_IMMUTABLE, which Android 12 and later ask of every PendingIntent. */
    @JvmStatic
    fun get(flags: Int): Int = flags or PendingIntent.FLAG_IMMUTABLE
}

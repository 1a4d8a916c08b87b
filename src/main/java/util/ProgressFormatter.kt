package util

import android.content.Context
import android.text.format.DateUtils

/** Formats elapsed times of running tasks, e.g. "1:02:05". */
class ProgressFormatter {
    /**
     * Whole seconds only: 3725999 ms shows as 1:02:05, with the part second dropped.
     */
    fun format(ctx: Context, millis: Long): String = DateUtils.formatElapsedTime(millis / 1000)
}

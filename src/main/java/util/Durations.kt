/*
 * Pairs milliseconds with a ProgressFormatter that makes the text only when format gets a context.
 */
package util

import android.content.Context

object Durations {
    class Elapsed(private val millis: Long, private val formatter: ProgressFormatter) {
        fun format(ctx: Context): String = formatter.format(ctx, millis)
    }

    @JvmStatic
    fun toDuration(millis: Long, formatter: ProgressFormatter) = Elapsed(millis, formatter)
}

package com.miberen.mapapp

import android.content.Context

/** A string resource followed by the given texts, e.g. format(ctx, R.string.error, "!") = "Error!". */
object ResFormatter {
    @JvmStatic
    fun format(context: Context, resId: Int, vararg extra: String): String {
        val sb = StringBuilder(context.getString(resId))
        // Appended in order with no separator; no extras gives the bare string.
        extra.forEach { sb.append(it) }
        return sb.toString()
    }
}

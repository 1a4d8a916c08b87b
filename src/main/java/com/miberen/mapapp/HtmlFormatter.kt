/*
 * Turns an HTML string into styled text using the legacy parsing mode.
 */
package com.miberen.mapapp

import android.text.Html
import android.text.Spanned

object HtmlFormatter {
    @JvmStatic
    fun fromHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}

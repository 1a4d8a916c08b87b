package com.miberen.mapapp.whatsnew

import org.commonmark.parser.Parser
import org.commonmark.renderer.text.TextContentRenderer

/**
 * Turns a message's markdown into the plain text shown in the list.
 */
object DateFormatter {
    /**
     * The parser and renderer are built once and reused for every call.
     */
    private val parser = Parser.builder().build()
    private val renderer = TextContentRenderer.builder().build()

    @JvmStatic
    fun format(markdown: String): CharSequence = renderer.render(parser.parse(markdown)).trim()
}

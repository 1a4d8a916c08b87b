package com.miberen.mapapp

/** Progress text as shown: one line, surrounding blanks dropped. */
object SimpleFormatter {
    /**
     * Trimmed first, so only inner newlines become blanks: " a\nb\n" gives "a b".
     */
    fun format(text: String): String = text.trim().replace('\n', ' ')
}

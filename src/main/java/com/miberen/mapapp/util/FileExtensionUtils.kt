package com.miberen.mapapp.util

/**
 * Texts about the file extensions a file picker accepts.
 */
object FileExtensionUtils {

    /**
     * The hint the file browser shows above its list: the accepted extensions, e.g. "*.gpx, *.kml".
     */
    fun getHintText(extensions: Array<String>): String = extensions.joinToString(", ") { "*$it" }
}

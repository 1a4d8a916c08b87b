/*
 * Opens the KMZ through the content resolver and walks its zip entries in order. The first entry
 * whose name ends in ".kml", in any letter case, is parsed by KmlAnalyzer straight from the zip
 * stream. An archive without one returns with no listener call.
 */
package com.miberen.mapapp.io

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException
import java.util.Locale
import java.util.zip.ZipInputStream

/** Reads the first KML file inside a KMZ (zip) archive. */
class KmzAnalyzer {

    fun analyze(context: Context, dataCollection: DataCollection, uri: Uri, listener: DataProgressListener) {
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        ZipInputStream(input).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: return
                if (entry.name.lowercase(Locale.ROOT).endsWith(".kml")) {
                    KmlAnalyzer().parse(zip, dataCollection, listener)
                    return
                }
            }
        }
    }
}

package com.miberen.mapapp.util

import android.content.Context
import android.net.Uri

/** Tells a data file's type from its content: a zip is KMZ, else the XML root element names it. */
object FileTypeDetector {

    enum class FileType { GPX, KML, KMZ, TCX }

    /** The type, or null when the content is none of the known ones. */
    fun detect(context: Context, uri: Uri): FileType? {
        val head = ByteArray(1024)
        // Only one read is made, so at most 1024 bytes are examined. A stream that cannot be
        // opened gives null.
        val n = context.contentResolver.openInputStream(uri)?.use { it.read(head) } ?: return null
        // Every zip starts with "PK", so any zip is taken as KMZ without looking inside it.
        if (n >= 2 && head[0] == 'P'.code.toByte() && head[1] == 'K'.code.toByte()) {
            return FileType.KMZ
        }
        // An empty stream reads -1, which gives null here.
        val text = if (n > 0) String(head, 0, n, Charsets.UTF_8) else return null
        // the first element that is no <?xml ...?> declaration or <!-- comment -->
        val root = Regex("<([A-Za-z_][\\w.:-]*)").find(text)?.groupValues?.get(1)?.substringAfter(':') ?: return null
        // A prefix such as "kml:kml" has been dropped, so only the local name is compared.
        return when (root) {
            "gpx" -> FileType.GPX
            "kml" -> FileType.KML
            "TrainingCenterDatabase" -> FileType.TCX
            else -> null
        }
    }
}

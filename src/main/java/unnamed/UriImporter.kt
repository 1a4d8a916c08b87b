package unnamed

import android.net.Uri

/** Imports the data behind a content uri. */
fun interface UriImporter {
    /**
     * Suspends for the whole import, and failures reach the caller as exceptions.
     */
    suspend fun importUri(uri: Uri)
}

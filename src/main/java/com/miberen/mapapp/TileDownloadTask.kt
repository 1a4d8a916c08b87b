/*
 * Fetches one tile on whatever thread runs it. The layer gives the URL and the cache directory
 * gives the target file. The body is copied into a ".tmp" sibling and then renamed onto the final
 * name. Any of these ends in onDownloadFailed: a missing URL or file, a status other than 200, a
 * failed rename, or an exception. Success ends in onDownloadFinished with the status and a count
 * of 1.
 */
package com.miberen.mapapp

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Fetches one tile from its layer's server into the cache and tells the listener. */
class TileDownloadTask(private val tile: Tile, private val cacheDir: File, private val listener: Listener) : Runnable {

    interface Listener {
        fun onDownloadFailed(tile: Tile)

        fun onDownloadFinished(tile: Tile, http_result: Int, processedTilesCount: Int)
    }

    override fun run() {
        val url = tile.layer.getTileUrl(tile.zoom, tile.x, tile.y)
        val file = tile.cacheFile(cacheDir)
        if (url == null || file == null) {
            listener.onDownloadFailed(tile)
            return
        }
        try {
            val con = URL(url).openConnection() as HttpURLConnection
            con.connectTimeout = 10000
            con.readTimeout = 20000
            val code = con.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                con.disconnect()
                listener.onDownloadFailed(tile)
                return
            }
            file.parentFile?.mkdirs()
            // Copying under a temporary name first means a copy that breaks off never leaves a
            // partial file under the tile's own name.
            val tmp = File(file.parentFile, file.name + ".tmp")
            con.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
            if (!tmp.renameTo(file)) {
                tmp.delete()
                listener.onDownloadFailed(tile)
                return
            }
            listener.onDownloadFinished(tile, code, 1)
        } catch (e: Exception) {
            listener.onDownloadFailed(tile)
        }
    }
}

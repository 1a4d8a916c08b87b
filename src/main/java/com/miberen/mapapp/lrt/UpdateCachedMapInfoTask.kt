/*
 * Recomputes the cache statistics of stored bulk-download entries by checking which of their tiles
 * exist on disk. For each id, run looks up the entry and its map layer, then rasterizes the
 * entry's bounding box over its zoom range. A CacheScanCallback receives each tile cell, looks for
 * the tile file under the cache directory and adds up counts and block-rounded sizes. When the
 * scan ends, the callback writes the totals back through the download manager, or deletes the
 * entry if no tile was found.
 */
package com.miberen.mapapp.lrt

import util.Logger
import android.app.Activity
import android.content.Context
import android.os.StatFs
import com.miberen.mapapp.ResourceIds
import com.miberen.mapapp.TileCachePaths
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.manager.BulkDownloadManager
import java.io.File
import unnamed.RasterSink
import unnamed.ShapeRasterizer

/**
 * Updating information of the provided
 * [BulkDownloadManager.CachedMapInfo] ids.<br></br>
 * Informations are arising while scanning the provided bounding boxes for
 * files contained in the local cache, building the local avaiable tiles
 */
class UpdateCachedMapInfoTask(
    activity: Activity,
    vararg blkIds: Long
) : LongRunningTask(activity) {

    private val appContext3: Context = activity.applicationContext
    private val blkIds: LongArray = blkIds
    private val downloadManager: BulkDownloadManager =
        BulkDownloadManager.getInstance(appContext3)

    override fun getTitle(ctx: Context): String {
        return ctx.getString(ResourceIds.UPDATE_CACHED_MAP_INFO)
    }

    override fun run() {
        val tcDir = TileCachePaths.cacheDir(appContext3)
        val stats = android.os.StatFs(tcDir.absolutePath)
        // The block size of the cache filesystem lets tile sizes be counted in whole blocks, as
        // disk usage, instead of raw bytes.
        val blockSize = stats.blockSize

        val numInfos = blkIds.size

        // Ids are handled one at a time. A missing entry or layer only skips that id.
        for (i in 0 until numInfos) {
            val info = downloadManager.findById( blkIds[i])

            if (info == null) {
                Logger.log("blkInfo is null!")
                continue
            }

            val l = downloadManager.resolveLayer( appContext3, info)

            if (l == null) {
                Logger.log("tcInfo is null!")
                continue
            }

            val tcDownloader = ShapeRasterizer()

            // The total cell count for the box and zoom range is computed before scanning and
            // passed to the callback as the expected number of tiles.
            val tileCount = tcDownloader.countCells(info.getBbox()!!, info.getFromZoom(), info.getToZoom(), info.getTileSize())

            ShapeRasterizer.rasterize(
                tcDownloader, info.getBbox()!!, info.getFromZoom(), info.getToZoom(),
                CacheScanCallback(l, tcDir, blockSize, this, info, tileCount)
            )
        }
    }

    /**
     * The state is kept per entry: counts and bytes build up over all zoom levels and are written
     * once, in finish.
     */
    private class CacheScanCallback(
        private val layer: TiledMapLayer,
        private val file: File,
        private val blockSize: Int,
        private val task: UpdateCachedMapInfoTask,
        private val info: BulkDownloadManager.CachedMapInfo,
        private val tileCount: Long
    ) : RasterSink {

        private var totalBytes = 0L
        private var cachedCount = 0
        private var missingCount = 0

        /**
         * Nothing is reset per zoom level, so the totals span the whole range.
         */
        override fun beginZoomLevel(x: Int, y: Long, a: Long, b: Long, c: Long) {
        }

        override fun addCell(zoom: Int, x: Long, y: Long) {

            // The layer supplies the tile's path, which is resolved against the cache directory.
            val fileName = layer.getTileCachePath(zoom, x, y)
            val tileFile = File(file, fileName)

            if (tileFile.exists()) {
                cachedCount++
                // get the file size in bytes, rounded up to full blocks, and add to the total size
                val fileSize = tileFile.length()
                // For example, with blockSize 4096 and a 5000-byte tile: 5000/4096 = 1, plus 1
                // gives 2 blocks, which adds 8192 bytes.
                val sectorCount = (fileSize / blockSize.toLong()).toInt() + 1
                totalBytes += (sectorCount * blockSize).toLong()
            } else {
                missingCount++
            }
        }

        override fun finish() {
            // An entry with zero cached tiles is removed rather than updated with zero counts.
            if (cachedCount > 0) {
                // update the info entry with the scan results
                task.downloadManager.updateProgress(
                    task.appContext3,
                    info.id, "", layer, info.getFromZoom(), info.getToZoom(),
                    tileCount, 0L, cachedCount.toLong(), missingCount.toLong(), totalBytes
                )
            } else {
                // no cached tiles: remove the info entry
                task.downloadManager.delete( info.id)
            }
        }

        override fun isCancelled(): Boolean {
            // The scan reports the owning task's cancel flag, so calling cancel() on the task is
            // what this returns.
            return task.isCancelled
        }
    }
}

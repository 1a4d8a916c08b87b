/*
 * Deletes the cached tile files of a bulk download. ShapeRasterizer enumerates every tile cell in
 * the download's bounding box across its zoom range, calling addCell for each tile, finish at the
 * end, and isCancelled to allow an early stop. With skipCount set, the task stays silent, as a
 * sub-task would. Otherwise it counts the cells first and reports progress in whole percent.
 */
package com.miberen.mapapp.lrt

import android.app.Activity
import android.content.Context
import com.miberen.mapapp.ResourceIds
import com.miberen.mapapp.manager.BulkDownloadManager
import java.io.File
import unnamed.RasterSink
import unnamed.ShapeRasterizer

/**
 * Delete cached tile files of a bulk-download.
 */
class DeleteBulkdownloadTileFilesTask(
    activity: Activity,
    private val blkInfo: BulkDownloadManager.CachedMapInfo,
    private val skipCount: Boolean
) : LongRunningTask(activity) {

    private val context: Context = activity.applicationContext

    private var deletedCount = 0L
    private var lastPercent = 0

    override fun run() {
        // Without a bounding box the task returns at once: nothing is deleted and no finish is
        // reported.
        val bbox = blkInfo.getBbox() ?: return

        running = true

        val csd = ShapeRasterizer()

        // The count is used only to scale percentages. With skipCount it is a dummy value of 1,
        // because progress is not reported in that mode.
        val cnt = if (skipCount) 1L else csd.countCells(bbox, blkInfo.getFromZoom(), blkInfo.getToZoom(), blkInfo.getTileSize())

        if (!skipCount) taskService.setMaxProgress(this, 100L)

        ShapeRasterizer.rasterize(csd, bbox, blkInfo.getFromZoom(), blkInfo.getToZoom(), object : RasterSink {
            override fun addCell(z: Int, tx: Long, ty: Long) {
                val fp = StringBuilder(blkInfo.getTileCachePath()!!)
                if (!blkInfo.getTileCachePath()!!.endsWith("/")) {
                    fp.append("/")
                }
                // For cache path /tiles, zoom 12, x 2200, y 1343 and extension .png, this builds
                // /tiles/12/2200/1343.png, followed by any suffix.
                fp.append("$z/$tx/$ty")
                fp.append(blkInfo.getFileExt())

                if (blkInfo.getFileSfx() != null) {
                    fp.append(blkInfo.getFileSfx())
                }

                val tileFile = File(fp.toString())
                if (tileFile.exists()) {
                    tileFile.delete()
                    deletedCount++
                    if (!skipCount) {
                        // The percentage is of cells, not of existing files: 150 deleted out of
                        // 1000 cells gives 15. An update is sent only when the whole percent
                        // changes.
                        val percentage = (deletedCount * 100 / cnt).toInt()
                        if (percentage != lastPercent) {
                            val msg = context.getString(
                                ResourceIds.deletingFormat,
                                "$deletedCount / $cnt"
                            )

                            taskService.updateProgress(
                                this@DeleteBulkdownloadTileFilesTask,
                                percentage.toLong(),
                                msg
                            )

                            lastPercent = percentage
                        }
                    }
                }
            }

            override fun finish() {
                if (!skipCount) taskService.finishTask(
                    this@DeleteBulkdownloadTileFilesTask,
                    ResourceIds.taskFinished,
                    true
                )
                running = false
            }

            override fun beginZoomLevel(zoom: Int, minX: Long, maxX: Long, minY: Long, maxY: Long) {

            }

            override fun isCancelled(): Boolean {
                return this@DeleteBulkdownloadTileFilesTask.isCancelled
            }
        })
    }

    override fun getTitle(ctx: Context): String {
        return ctx.getString(ResourceIds.deletingFormat, "\u2026")
    }
}

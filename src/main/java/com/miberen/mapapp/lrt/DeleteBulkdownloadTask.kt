/*
 * Deletes a bulk-downloaded map in several steps: tile-file deletion, then empty-directory
 * cleanup, then a cached-map info update when ids are given. After those steps it removes the map
 * from BulkDownloadManager.
 */
package com.miberen.mapapp.lrt

import android.app.Activity
import com.miberen.mapapp.ResourceIds
import com.miberen.mapapp.manager.BulkDownloadManager
import java.io.File

/**
 * Composite task that deletes the tile files of a cached map, plus empty dirs.
 */
class DeleteBulkdownloadTask(
    activity: Activity,
    private val blkInfo: BulkDownloadManager.CachedMapInfo,
    ls: LongArray?
) :
    CompoundTask(
        activity,
        "com.miberen.mapapp.lrt.DeleteBulkdownloadTask",
        activity.getString(ResourceIds.deleteBulkDownload),
        DeleteBulkdownloadTileFilesTask(activity, blkInfo, true),
        DeleteEmptyDirsTask(activity, File(blkInfo.getTileCachePath()), true)
    ) {

    private val downloadManager: BulkDownloadManager

    init {
        if (ls != null && ls.isNotEmpty()) {
            addTask(UpdateCachedMapInfoTask(activity, *ls))
        }

        downloadManager = BulkDownloadManager.getInstance(activity) as BulkDownloadManager
    }

    override fun run() {
        super.run()
        // This runs after every sub-task, even if the run was cancelled or a sub-task threw,
        // because CompoundTask.run catches exceptions.
        downloadManager.delete(blkInfo.id)
    }

    companion object
}

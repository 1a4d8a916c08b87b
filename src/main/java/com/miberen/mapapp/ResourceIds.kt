package com.miberen.mapapp

import com.miberen.sovietmaps.free.R

/** The texts that the long-running tasks report. */
object ResourceIds {
    /**
     * Plain vals, so Java reads them through getters, e.g. ResourceIds.INSTANCE.getTaskFinished().
     */
    val taskFinished = R.string.op_finished_successfully
    val taskCancelled = R.string.op_cancelled
    val deletingFormat = R.string.deleting_0
    val deleteEmptyDirs = R.string.delete_empty_dirs
    val deleteBulkDownload = R.string.delete_bulk_download
    val UPDATE_CACHED_MAP_INFO = R.string.update_cached_map_info

    /** The bulk download screen's buttons: abort the download, or leave it running. */
    val T4 = R.string.bulk_download_abort
    val x5 = R.string.bulk_download_continue
}

package com.miberen.mapapp

import com.miberen.mapapp.manager.BulkDownloadManager

/**
 * Load info for a stored download.
 */
class LoadCachedMapInfo(private val activity: BulkDownloadProgressFragmentActivity, private val id: Long) {

    /**
     * Load info for a stored download.
     *
     * @return Info about the cached area or null if the download can't be found.
     */
    fun load(): BulkDownloadManager.CachedMapInfo? {
        val blMgr = BulkDownloadManager.getInstance(activity)
        val info = blMgr.findById(id)
        if (info != null) {
            // The layer is stored even if it resolves to null; createBBoxTask then returns null
            // and no download starts.
            val tml = blMgr.resolveLayer(activity, info)
            activity.mapLayer = tml
            // The loaded id becomes the activity's download id, so the restarted task continues
            // the stored download.
            activity.downloadId = info.id
        }
        return info
    }
}

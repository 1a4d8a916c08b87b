package com.miberen.mapapp

import com.miberen.mapapp.manager.BulkDownloadManager

/**
 * Register the download of the given map area.
 */
class StartCachedMapDownload(
    private val info: BulkDownloadManager.CachedMapInfo,
    private val activity: BulkDownloadProgressFragmentActivity
) {

    /**
     * Register the download of the given map area.
     *
     * @return The download id or -1 if it could not be created.
     */
    fun start(): Long {
        val bbox = info.getBbox()
        // Stays -1 when there is no bounding box or no layer resolves, which the caller treats as
        // failure.
        var newId: Long = -1L
        if (bbox != null) {
            // Naming the box may query the reverse-geocoding service over the network, so this
            // must run off the main thread.
            val boxName = activity.boxName(bbox)
            val tml = BulkDownloadManager.getInstance(activity).resolveLayer(activity, info)
            if (tml != null) {
                // The layer is stored on the activity only when the bbox exists, so a task built
                // from it later has a bbox too.
                activity.mapLayer = tml
                newId = BulkDownloadManager.getInstance(activity).insertBbox(activity, boxName, null, tml, bbox, info.getFromZoom(), info.getToZoom(), info.getBaseScale())
            }
        }
        return newId
    }
}

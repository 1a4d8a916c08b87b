package com.miberen.mapapp

/**
 * Told when stored bulk downloads (cached maps) are deleted or updated.
 */
interface BulkDownloadListener {

    enum class DownloadEventType {
        BLK_DOWNLOAD
    }

    /**
     * ids are the records that one event affected, possibly several.
     */
    fun notifyDeleted(type: DownloadEventType, ids: LongArray)

    fun notifyUpdated(type: DownloadEventType, ids: LongArray)
}

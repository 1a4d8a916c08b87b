package com.miberen.mapapp

import A.CacheStats
import A.DownloadStats
import A.MapCacheDb
import java.io.File
import kotlin.math.max

/**
 * Load statistics about the current state of the cache.
 */
class BackupStatsLoader(private val activity: BackupActivity, private val withFiles: Boolean) {
    /**
     * Load the counts and store them in the activity.
     */
    fun load() {
        val app = activity.applicationContext
        val cacheDb = MapCacheDb.getInstance(app)
        // Counts are clamped at zero, so a negative count never reaches the activity or the
        // backup-button check.
        activity.cachedMapCount = max(0L, cacheDb.mapCount())

        activity.tileCount = max(0L, CacheStats.getInstance(app).tileCount())

        activity.overlayCount = max(0L, DownloadStats.getInstance(app).overlayCount())

        if (withFiles) {
            for (mi in cacheDb.entries()) {
                val file = File(mi.path)
                // Adds to the current existingFileCount without resetting it first; entries whose
                // path no longer exists are not counted.
                if (file.exists()) activity.existingFileCount++
            }
        }
    }
}

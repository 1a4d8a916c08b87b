/*
 * Fills the BackupActivity's count fields from the waypoint store, the track database and the
 * route writer, clamping each count at zero. With withFiles set, it also counts photo entries
 * whose file exists on disk. The updater runs load on the IO dispatcher.
 */
package com.miberen.mapapp

import com.miberen.mapapp.backup.BackupActivity
import unnamed.BackupWriter
import unnamed.PhotoEntry
import unnamed.TrackDatabase
import unnamed.WaypointStore2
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
        val cacheDb = WaypointStore2.waypointBuilder.getInstance(app)
        // Clamping turns a negative count, e.g. -1, into 0, so the updater's <= 0 checks treat it
        // as nothing to back up.
        activity.cachedMapCount = max(0L, cacheDb.countWaypoints())

        activity.tileCount = max(0L, (TrackDatabase.defaultConfig.getInstance(app) as TrackDatabase).countOtherTracks())

        activity.overlayCount = max(0L, BackupWriter.countRoutes(app))

        if (withFiles) {
            for (mi in cacheDb.queryPhotos(null, null)) {
                val file = File((mi as PhotoEntry).path)
                // The count is only incremented here and never reset, so it adds to whatever value
                // the activity already holds.
                if (file.exists()) activity.existingFileCount++
            }
        }
    }
}

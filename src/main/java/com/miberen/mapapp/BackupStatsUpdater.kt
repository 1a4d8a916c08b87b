package com.miberen.mapapp

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.miberen.mapapp.backup.BackupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Update the given TextViews with statistics about the current state of the cache.
 */
class BackupStatsUpdater(
    private val cachedMapsView: TextView,
    private val activity: BackupActivity,
    private val tileCountView: TextView,
    private val overlayCountView: TextView,
    private val withFiles: Boolean,
    private val existingFilesView: TextView,
    private val button: Button
) {

    /**
     * Load the data and update the views.
     */
    suspend fun update() {
        /* Load the data from the DBs. */
        withContext(Dispatchers.IO) {
            // Database queries run on the IO dispatcher; withContext then returns to the caller's
            // context, which must be the main thread for the view updates below.
            BackupStatsLoader(activity, withFiles).load()
        }

        // These three counts also decide whether the backup button is enabled; existing files play
        // no part in that check.
        cachedMapsView.text = activity.cachedMapCount.toString()
        tileCountView.text = activity.tileCount.toString()
        overlayCountView.text = activity.overlayCount.toString()

        if (withFiles) {
            existingFilesView.text = activity.existingFileCount.toString()
        } else {
            // Without file checking the row is hidden rather than showing zero.
            existingFilesView.visibility = View.GONE
        }

        /* Check if there is something to backup at all. */
        button.isEnabled = !(activity.cachedMapCount <= 0L && activity.tileCount <= 0L && activity.overlayCount <= 0L)
    }
}

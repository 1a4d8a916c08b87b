package unnamed

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.miberen.mapapp.TrackDetailsFragmentActivity
import com.miberen.sovietmaps.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun saveTrackAndShow(activity: BaseActivity, name: String, description: String, path: String, startTime: Long) {
    // Lock orientation
    if (activity.requestedOrientation == -1 || activity.requestedOrientation == 3 || activity.requestedOrientation == 2) {
        val orientation = activity.resources.configuration.orientation
        when (orientation) {
            1 -> {
                activity.requestedOrientation = 1
            }
            2 -> {
                activity.requestedOrientation = 0
            }
            3 -> {
                activity.requestedOrientation = -1
            }
        }
    } else {
        activity.requestedOrientation = activity.requestedOrientation
    }

    // Save
    val trackId = withContext(Dispatchers.IO) {
        SaveTrackBlock(activity, name, description, path, startTime)
    }

    // The orientation is unlocked before the failure check, so a failed save (-1) also restores
    // rotation.
    activity.requestedOrientation = -1
    if (trackId == -1L) return
    exportAndShowSavedTrack(activity, trackId)
}

/**
 * After a track is saved (above, and the service's save for the bound map, ServiceHolder.onTrackSaved):
 * exports it when the after-save export is on, then does what the after-save setting asks.
 */
internal suspend fun exportAndShowSavedTrack(activity: BaseActivity, trackId: Long) {
    // Post-save: export and navigate
    val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
    if (prefs.getBoolean("pkey_wf_track_save_export", false)) {
        val applicationContext = activity.applicationContext
        val string = prefs.getString("pkey_wf_track_save_export_format", "gpx")
        // Any format other than kmz or kml, including a missing value, exports as GPX.
        val format = when (string) {
            "kmz" -> ExportFormat.KMZ
            "kml" -> ExportFormat.KML
            else -> ExportFormat.GPX
        }
        withContext(Dispatchers.IO) {
            ExportTrackBlock(applicationContext, format, trackId)
        }
    }

    // Unknown values only show a toast; a missing preference defaults to showing the track on the
    // map.
    when (prefs.getString("pkey_wf_track_save", "pref_wf_show_on_map")) {
        "pref_wf_show_details" -> {
            val intent = Intent(activity, TrackDetailsFragmentActivity::class.java)
            intent.putExtra("trackId", trackId)
            activity.startActivity(intent)
        }
        "pref_wf_show_on_map" -> {
            TrackDetailsFragment.showTracksOnMap(activity, longArrayOf(trackId), false)
        }
        else -> {
            Toast.makeText(activity, R.string.track_saved, Toast.LENGTH_SHORT).show()
        }
    }
}

/** The save step: the recorded track stored (TrackDatabase.saveCurrentTrack); path is the activity field of the older save screen. */
internal fun SaveTrackBlock(context: Context, name: String, description: String, path: String, startTime: Long): Long =
    TrackDatabase.holder.get(context).saveCurrentTrack(TrackInfo(-1L, name, path, description, -1.0, -1, -1, -1, startTime))

/** The track list's export of one track (MeasurementShareFragment, ClickDispatcher 10): its folder, its name for one track. */
internal fun ExportTrackBlock(context: Context, format: ExportFormat, trackId: Long): File? =
    TrackDatabase.holder.get(context).exportToFile(context, format, AppUtils.getDataDir(context, "tracks"), context.getString(R.string.track), longArrayOf(trackId))

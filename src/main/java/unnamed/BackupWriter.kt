/*
 * Writes a zip backup of the three databases and the waypoint photos into the cache's backup
 * folder, reporting progress to the backup screen. start switches the screen to its progress page,
 * runs write on the IO dispatcher and posts each progress callback to the UI thread through
 * showProgress. When write returns, start stores the file, or shows the failure message. write
 * first checkpoints each database. It then writes a JSON "meta.inf" entry, then copies each
 * existing database file and photo into the zip, counting bytes for the percentage.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.miberen.mapapp.backup.BackupActivity
import com.miberen.sovietmaps.free.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import util.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Writes the backup that the restore reads: "meta.inf" (app, version, time, database versions and
 * counts), waypoints.db, tracks.db, routes.db and the waypoint photos under "wp_photos/", showing
 * its progress on the backup screen.
 */
object BackupWriter {

    @JvmStatic
    fun start(activity: BackupActivity) {
        // The flags are set before the job starts, and the share button stays hidden until a file
        // exists.
        activity.running = true
        activity.startTime = System.currentTimeMillis()
        activity.shareButton.visibility = View.GONE
        activity.viewSwitcher.displayedChild = 1
        val app = activity.applicationContext
        // The coroutine runs on Main, so the activity fields set after withContext are written on
        // the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            val file = withContext(Dispatchers.IO) {
                try {
                    // The progress lambda is called on the IO thread, so each update is posted to
                    // the UI thread.
                    write(app, backupDir(app)) { done, total, name ->
                        activity.runOnUiThread { showProgress(activity, done, total, name) }
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                    // The exception's message is kept so that the failure text below can show it;
                    // the null result marks the failure.
                    activity.lastMessage = e.localizedMessage
                    null
                }
            }
            activity.running = false
            activity.backupFile = file
            // On success this shows the file's path; otherwise it fills backup_failed with
            // lastMessage.
            activity.detailsText.text = file?.absolutePath ?: activity.getString(R.string.backup_failed, activity.lastMessage)
            if (file != null) {
                activity.shareButton.visibility = View.VISIBLE
            }
        }
    }

    private fun showProgress(activity: BackupActivity, done: Long, total: Long, name: String) {
        activity.doneBytes = done
        activity.totalBytes = total
        activity.lastUpdateTime = System.currentTimeMillis()
        activity.lastMessage = name
        // For example, done 250 of total 1000 gives 25; a total of 0 (nothing to copy) shows 100
        // instead of dividing by zero.
        val percent = if (total > 0) (done * 100 / total).toInt() else 100
        activity.progressBar.max = 100
        activity.progressBar.progress = percent
        activity.percentText.text = "$percent %"
        activity.detailsText.text = name
    }

    /** Writes a new backup into dir and returns its file. */
    @JvmStatic
    fun write(context: Context, dir: File, progress: (Long, Long, String) -> Unit): File {
        val waypoints = WaypointStore2.waypointBuilder.getInstance(context)
        val tracks = TrackDatabase.defaultConfig.getInstance(context) as TrackDatabase
        val routes = RouteDatabase.holder.getInstance(context)
        // written changes go from the journal into the database files before they are copied
        for (db in listOf(waypoints.database, tracks.database, routes.database)) {
            db.rawQuery("PRAGMA wal_checkpoint(FULL)", null).use { it.moveToFirst() }
        }
        val dbFiles = listOf("waypoints.db", "tracks.db", "routes.db")
            .map { context.getDatabasePath(it) }.filter { it.exists() }
        // Only photos whose files still exist are copied.
        val photos = waypoints.queryPhotos(null, null).map { File((it as PhotoEntry).path) }.filter { it.exists() }

        val meta = JSONObject()
            .put("app_name", context.applicationInfo.loadLabel(context.packageManager).toString())
            .put("package", context.packageName)
            .put("version_string", AppUtils.getVersionName(context) ?: "")
            .put("version_code", AppUtils.getVersionCode(context))
            .put("timestamp", System.currentTimeMillis())
            .put("db_waypoints_version", waypoints.database.version)
            .put("db_tracks_version", tracks.database.version)
            .put("count_waypoints", maxOf(0L, waypoints.countWaypoints()))
            .put("count_tracks", maxOf(0L, tracks.countOtherTracks()))
            .put("db_routes_version", routes.database.version)
            .put("count_routes", maxOf(0L, routes.countRoutes()))

        dir.mkdirs()
        // Locale.US keeps the stamp's digits the same whatever the device's locale; the stamp
        // changes once a second.
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val file = File(dir, "backup_$stamp.atlbackup")
        // The total is summed from the file lengths before copying, and each finished file adds
        // its own length.
        val total = (dbFiles + photos).sumOf { it.length() }
        var done = 0L
        ZipOutputStream(file.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("meta.inf"))
            zip.write(meta.toString().toByteArray())
            zip.closeEntry()
            for (f in dbFiles + photos) {
                // Photos go under "wp_photos/" by file name only; database files sit at the zip's
                // root.
                val name = if (f in photos) "wp_photos/" + f.name else f.name
                // Progress is reported before each entry, so the name shown is the file being
                // copied. For example, files of 400 and 600 bytes report (0, 1000) and then (400,
                // 1000).
                progress(done, total, name)
                zip.putNextEntry(ZipEntry(name))
                f.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
                done += f.length()
            }
        }
        // The last call reports done equal to total, which shows 100 %, together with the backup's
        // own file name.
        progress(total, total, file.name)
        return file
    }

    /** Where the backups are written. */
    @JvmStatic
    fun backupDir(context: Context): File = File(AppUtils.getCacheRoot(context), "backup")

    /**
     * The Compose backup screen's action: a button that has the view model write a backup, enabled
     * while a backup may run, something is stored and none is being written; then the file's path.
     */
    @JvmStatic
    @Composable
    fun action(vm: BackupViewModel) {
        Button(onClick = { vm.backup() }, enabled = vm.running.value && vm.hasData() && !vm.writing.value) {
            Text(stringResource(R.string.backup))
        }
        vm.backupFile.value?.let { Text(it.absolutePath) }
    }

    /** The stored routes. */
    @JvmStatic
    fun countRoutes(context: Context): Long = RouteDatabase.holder.getInstance(context).countRoutes()
}

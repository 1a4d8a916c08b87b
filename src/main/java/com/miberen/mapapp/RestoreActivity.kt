package com.miberen.mapapp

import com.miberen.mapapp.util.FileUtil as FileUtils
import com.miberen.sovietmaps.free.R
import unnamed.BaseFragmentActivity
import unnamed.DialogHelper
import unnamed.ExceptionUtils
import unnamed.MessageDialogFragment
import unnamed.PermissionHelper
import unnamed.PositionTracker as TrackingServiceHelper
import unnamed.RouteDatabase
import unnamed.TimeFormat as TimeFormats
import unnamed.TrackDatabase
import unnamed.TripServiceBinder
import unnamed.TripServiceListener
import unnamed.WaypointStore2
import util.Logger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.RemoteException
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import com.miberen.mapapp.util.FileBrowseActivity
import com.miberen.mapapp.util.ProcessPhoenix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Walks the user through restoring a backup zip: choosing a file, reading its metadata into a
 * preview, picking which databases and photos to restore, and extracting the chosen entries after
 * confirmation. The ViewFlipper shows child 2 while work runs and child 1 afterwards; child 3
 * replaces both when the bound service reports a non-zero state.
 */
class RestoreActivity : BaseFragmentActivity(), TripServiceListener,
        CompoundButton.OnCheckedChangeListener, MessageDialogFragment.Listener {

    /**
     * Created again on every onResume and stopped in onPause, so a service connection is held only
     * while the activity is in the foreground.
     */
    private var helper: TrackingServiceHelper? = null

    private lateinit var viewFlipper: ViewFlipper

    private lateinit var timeView: TextView
    private lateinit var appNameView: TextView
    private lateinit var versionView: TextView

    private lateinit var waypointsCheckBox: CheckBox
    private lateinit var waypointsLabel: TextView
    private lateinit var tracksCheckBox: CheckBox
    private lateinit var tracksLabel: TextView
    private lateinit var routesCheckBox: CheckBox
    private lateinit var routesLabel: TextView
    private lateinit var waypointPhotosCheckBox: CheckBox
    private lateinit var waypointPhotosLabel: TextView

    private lateinit var restoreButton: Button

    /**
     * Set in loadBackupInfo before the zip is parsed, so it holds the last chosen URI even when
     * parsing failed. It is written to the saved state and is what startRestore reads.
     */
    private var backupUri: Uri? = null

    /**
     * A RemoteException is logged and the method returns without changing the displayed page. A
     * state of 0 leaves the current page alone.
     */
    override fun onServiceConnected(service: TripServiceBinder) {
        val pos = try {
            service.state
        } catch (e: RemoteException) {
            Logger.error(e)
            return
        }
        if (pos != 0) {
            viewFlipper.displayedChild = 3
        }
    }

    override fun onStarted(state: Int) {}

    override fun onStopped(reason: Int) {}

    /**
     * Action 6 is set on the done/error dialog from startRestore and restarts the process. Action
     * 7 is set on the error dialog from loadBackupInfo and closes this activity.
     */
    override fun onDialogNegative(requestCode: Int, data: Intent?) {
        when (requestCode) {
            6 -> ProcessPhoenix.triggerRebirth(this)
            7 -> finish()
        }
    }

    /**
     * Action 5 comes from the confirmation dialog built in onConfirmRestoreClicked, so restoring
     * starts only after the user confirms.
     */
    override fun onDialogPositive(requestCode: Int, data: Intent?) {
        when (requestCode) {
            5 -> startRestore()
        }
    }


    /**
     * Collects what one pass over the backup zip finds. The version, count and timestamp fields
     * come from the meta.inf JSON, and the has* flags and photoCount come from which entries are
     * present. Fields that are never set keep 0, false or null.
     */
    private class BackupInfo {
        var appName: String? = null
        var packageName: String? = null
        var versionName: String? = null
        var versionCode = 0
        var timestamp: Long = 0

        var hasWaypoints = false
        var waypointsDbVersion = 0

        var hasTracks = false
        var tracksDbVersion = 0

        var hasRoutes = false
        var routesDbVersion = 0

        var hasPhotos = false
        var photoCount = 0

        var waypointsCount = 0
        var tracksCount = 0
        var routesCount = 0

        /**
         * Checks only the three strings read from meta.inf. A zip without meta.inf gives an
         * invalid info, so no preview is filled in.
         */
        fun isValid(): Boolean {
            return appName != null && packageName != null && versionName != null
        }
    }

    /**
     * Shows page 2, parses the zip on the IO dispatcher, then goes back to the main thread to fill
     * in the preview or show an error. For a null uri it returns right after switching to page 2.
     */
    private fun loadBackupInfo(uri: Uri?) {
        viewFlipper.displayedChild = 2

        when (uri) {
            null -> return
            else -> {
            }
        }

        // Written inside the IO block and read after withContext returns, so the error dialog can
        // be shown on the main thread.
        var e: Exception? = null

        CoroutineScope(Dispatchers.Main).launch {
            val info = withContext(Dispatchers.IO) {
                backupUri = uri
                try {
                    ZipInputStream(contentResolver.openInputStream(uri)).use { bfis ->
                        val myInfo = BackupInfo()
                        var entry: ZipEntry?
                        while (bfis.nextEntry.also { entry = it } != null) {
                            entry?.let {
                                when (it.name) {
                                    "meta.inf" -> {
                                        // readStreamText stops at the end of the current entry, so
                                        // only meta.inf's bytes are parsed. A missing required key
                                        // makes JSONObject throw, and that is caught below as a
                                        // load error.
                                        val jObj = JSONObject(bfis.readStreamText())
                                        with(myInfo) {
                                            appName = jObj.getString("app_name")
                                            packageName = jObj.getString("package")
                                            versionName = jObj.getString("version_string")
                                            versionCode = jObj.getInt("version_code")
                                            timestamp = jObj.getLong("timestamp")

                                            // These keys may be absent and then read as -1. With
                                            // -1 as the backup version, updateOptionState treats
                                            // the version as compatible.
                                            waypointsDbVersion = jObj.readOptionalInt("db_waypoints_version")
                                            tracksDbVersion = jObj.readOptionalInt("db_tracks_version")
                                            routesDbVersion = jObj.readOptionalInt("db_routes_version")

                                            waypointsCount = jObj.getInt("count_waypoints")
                                            tracksCount = jObj.getInt("count_tracks")
                                            routesCount = jObj.getInt("count_routes")
                                        }
                                    }
                                    "waypoints.db" -> myInfo.hasWaypoints = true
                                    "tracks.db" -> myInfo.hasTracks = true
                                    "routes.db" -> myInfo.hasRoutes = true
                                    else -> {
                                        // Every entry whose name starts with wp_photos is counted,
                                        // including a directory entry with that prefix if the zip
                                        // holds one.
                                        if (it.name.startsWith("wp_photos")) {
                                            myInfo.hasPhotos = true
                                            myInfo.photoCount++
                                        }
                                    }
                                }
                            }
                        }
                        myInfo
                    }
                } catch (ex: Exception) {
                    Logger.error(ex)
                    e = ex
                    null
                }
            }

            // Page 1 is shown in both the success and the failure case, before either the preview
            // or the error dialog appears.
            viewFlipper.displayedChild = 1

            if (info?.isValid() == true) {
                appNameView.text = info.appName
                versionView.text = "${info.versionName} (${info.versionCode})"
                timeView.text = TimeFormats.format(info.timestamp)

                // The plural string is built from the count in meta.inf, and updateOptionState
                // shows it only when the option is usable. Here 15 is passed as the local waypoint
                // database version, and 14 is passed below for tracks and routes.
                resources.getQuantityString(R.plurals.waypoints, info.waypointsCount, info.waypointsCount).also {
                    updateOptionState(
                            waypointsCheckBox, waypointsLabel, info.hasWaypoints,
                            15, info.waypointsDbVersion,
                            it)
                }

                resources.getQuantityString(R.plurals.tracks, info.tracksCount, info.tracksCount).also {
                    updateOptionState(
                            tracksCheckBox, tracksLabel, info.hasTracks,
                            14, info.tracksDbVersion,
                            it)
                }

                resources.getQuantityString(R.plurals.routes, info.routesCount, info.routesCount).also {
                    updateOptionState(
                            routesCheckBox, routesLabel, info.hasRoutes,
                            14, info.routesDbVersion,
                            it)
                }

                // Photos need no version check. The box is enabled whenever at least one wp_photos
                // entry was found.
                waypointPhotosCheckBox.isEnabled = info.hasPhotos
                waypointPhotosLabel.isEnabled = info.hasPhotos
                waypointPhotosLabel.text = resources.getQuantityString(R.plurals.photos, info.photoCount, info.photoCount)

                // Called after all checkboxes have been enabled or disabled, because the restore
                // button depends on their enabled state.
                refreshRestoreButton()
            }

            // e is set only when parsing threw. A zip that opened but had no valid meta.inf leaves
            // both the preview and the dialog untouched.
            e?.let {
                val msg = ExceptionUtils.getMessage(it)
                val msgFragment = DialogHelper.message(
                        getString(R.string.error),
                        msg)
                // Action 7 matches the branch in onDialogNegative that finishes this activity, so
                // closing the error dialog leaves the screen.
                msgFragment.arguments?.putInt("action", 7)
                DialogHelper.show(this@RestoreActivity, msgFragment)
            }
        }
    }

    /**
     * Lines are appended without their line breaks. For example, the two lines {"a": and 1} become
     * {"a":1}. That still parses as JSON because line breaks between tokens are only whitespace.
     */
    private fun InputStream.readStreamText(): String {
        val sb = StringBuilder()

        BufferedReader(InputStreamReader(this)).lineSequence().forEach {
            sb.append(it)
        }

        return sb.toString()
    }

    /**
     * Returns -1 instead of throwing when the key is missing.
     */
    private fun JSONObject.readOptionalInt(key: String): Int {
        return if (has(key)) getInt(key) else -1
    }

    /**
     * The browser opens only when ensureStorage returns false. Request code 2 is passed to
     * ensureStorage, and onActivityResult accepts a file URI for both 1 and 2. Any exception is
     * logged and its message shown in a toast.
     */
    private fun pickBackupFile() {
        try {
            if (!PermissionHelper.ensureStorage(this, 2)) {
                val intent = Intent(this, FileBrowseActivity::class.java)
                        .apply {
                            action = "de.miberen.tilemapview.util.PICK_FILE"
                            putExtra("com.miberen.filebrowser.TITLETEXT", getString(R.string.restore))
                            putExtra("start.dir", TileCachePaths.cacheDir(this@RestoreActivity).absolutePath)
                            putExtra("de.miberen.tilemapview.util.FILEEXT", ".atlbackup")
                        }
                startActivityForResult(intent, 1)
            }
        } catch (e: Exception) {
            Logger.error(e)
            Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        refreshRestoreButton()
    }

    /**
     * Only the three database checkboxes count, and each must be both enabled and checked. For
     * example, a checked but disabled tracks box with an unchecked routes box leaves the button
     * disabled. The photos checkbox alone never enables it.
     */
    private fun refreshRestoreButton() {
        if (waypointsCheckBox.isEnabled && waypointsCheckBox.isChecked) {
            restoreButton.isEnabled = true
        } else if (tracksCheckBox.isEnabled && tracksCheckBox.isChecked) {
            restoreButton.isEnabled = true
        } else if (routesCheckBox.isEnabled && routesCheckBox.isChecked) {
            restoreButton.isEnabled = true
        } else {
            restoreButton.isEnabled = false
        }
    }

    /**
     * The option is usable only if the zip has the file and the backup version is not newer than
     * the local one. For example, local 14 and backup 15 disables the box and shows "DB versions
     * not matching (15 > 14)". Local 14 with a backup version of -1 or 14 enables it and shows the
     * description.
     */
    private fun updateOptionState(cb: CheckBox, textView: TextView, containsFile: Boolean, localDbVer: Int, backupDbVer: Int, description: String) {
        val validDbVer = localDbVer >= backupDbVer
        cb.isEnabled = containsFile && validDbVer
        if (!cb.isEnabled) {
            if (!containsFile) {
                textView.text = "DB file not present."
            } else if (!validDbVer) {
                textView.text = "DB versions not matching (${backupDbVer} > $localDbVer)"
            }
        } else {
            textView.text = description
        }
    }

    private fun onPickFileClicked(v: View) {
        pickBackupFile()
    }

    /**
     * Restoring does not start here. The dialog carries action 5, and only its positive button
     * calls startRestore through onDialogPositive.
     */
    private fun onConfirmRestoreClicked(v: View) {
        val b = Bundle()
        b.putInt("action", 5)
        b.putString("msg", getString(R.string.restore_confirm))
        b.putString("bt.pos.txt", getString(R.string.restore))
        val msgFragment = MessageDialogFragment()
        msgFragment.arguments = b
        DialogHelper.show(this@RestoreActivity, msgFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_restore)

        // The !! makes a missing view fail at once in onCreate instead of at its first use.
        viewFlipper = findViewById(R.id.viewflipper)!!

        appNameView = findViewById(R.id.tv_app_name)!!
        versionView = findViewById(R.id.tv_version)!!
        timeView = findViewById(R.id.tv_time)!!

        waypointsCheckBox = findViewById(R.id.cb_waypoints)!!
        waypointsCheckBox.setOnCheckedChangeListener(this)
        waypointPhotosCheckBox = findViewById(R.id.cb_waypoint_photos)!!
        waypointPhotosCheckBox.setOnCheckedChangeListener(this)
        tracksCheckBox = findViewById(R.id.cb_tracks)!!
        tracksCheckBox.setOnCheckedChangeListener(this)
        routesCheckBox = findViewById(R.id.cb_routes)!!
        routesCheckBox.setOnCheckedChangeListener(this)

        waypointsLabel = findViewById(R.id.tv_waypoints)!!
        waypointPhotosLabel = findViewById(R.id.tv_waypoint_photos)!!
        // When photos are turned off in resources, both views are hidden. The checkbox can still
        // be read by startRestore, keeping whatever checked state it has.
        if (!resources.getBoolean(R.bool.waypoint_photos_enabled)) {
            waypointPhotosCheckBox.visibility = View.GONE
            waypointPhotosLabel.visibility = View.GONE
        }
        tracksLabel = findViewById(R.id.tv_tracks)!!
        routesLabel = findViewById(R.id.tv_routes)!!

        findViewById<Button>(R.id.bt_select_file)!!.setOnClickListener { onPickFileClicked(it) }
        restoreButton = findViewById(R.id.bt_restore)!!
        restoreButton.setOnClickListener { onConfirmRestoreClicked(it) }

        // The initializer and the intent's URI are handled only on a fresh start. After
        // recreation, onRestoreInstanceState reloads the saved URI instead.
        if (savedInstanceState == null) {
            InitProvider.get(this).createInitializer(application).start(application, object : AppInitializer.Callback {
                override fun onResult(result: AppInitializer.Result) {
                    when (result.status) {
                        AppInitializer.Status.ERROR -> {
                            Toast.makeText(this@RestoreActivity, R.string.init_failed, Toast.LENGTH_SHORT).show()
                            finish()
                        }
                        AppInitializer.Status.FALLBACK, AppInitializer.Status.OK -> {
                            // The intent data is loaded only once initialization finished and the
                            // tile cache is ready. Otherwise the activity shows a toast and
                            // finishes.
                            if (TileCachePaths.isReady(application)) {

                                intent?.data?.let {
                                    loadBackupInfo(it)
                                }
                            } else {
                                Toast.makeText(applicationContext, R.string.init_failed, Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        }
                    }
                }
            })

            // This runs right after start is called, without waiting for the initializer callback.
            // An intent carrying both data and this extra leads to two calls to loadBackupInfo.
            if (intent.hasExtra("backup_file_uri")) {
                loadBackupInfo(intent.getParcelableExtra("backup_file_uri"))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        helper = TrackingServiceHelper(this, this)
    }

    override fun onPause() {
        super.onPause()
        helper?.stop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers are ignored, so the current preview and backupUri stay as they are.
        if (resultCode != RESULT_OK) return

        when {
            requestCode == 1 || requestCode == 2 -> {
                data?.let {
                    loadBackupInfo(it.data)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved until a file was chosen. The key is the same extra name that onCreate
        // reads from the intent.
        backupUri?.let {
            outState.putParcelable("backup_file_uri", it)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Parsing the zip again rebuilds the preview and backupUri, because neither the BackupInfo
        // nor the label texts are saved.
        if (savedInstanceState.containsKey("backup_file_uri")) {
            loadBackupInfo(savedInstanceState.getParcelable("backup_file_uri"))
        }
    }

    /**
     * Copies only the current entry; errors are logged and rethrown, so the caller stops the
     * restore.
     */
    private fun ZipInputStream.extractZipEntry(file: File) {
        try {
            // outputStream creates the file or truncates an existing one before the entry's bytes
            // are written.
            file.outputStream().use { fos ->
                copyTo(fos)
            }
        } catch (e: Exception) {
            Logger.error(e)
            throw e
        }
    }

    private fun startRestore() {
        // Without a chosen file, the confirmed dialog does nothing.
        val myBackupUri = backupUri ?: return

        // The checkbox states and the photo directory are read on the main thread before the IO
        // block, which then works only with these copies.
        val doWaypoints = waypointsCheckBox.isChecked
        val doWpPhtos = waypointPhotosCheckBox.isChecked
        val doTracks = tracksCheckBox.isChecked
        val doRoutes =  routesCheckBox.isChecked
        val photosDir = applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        // Page 2 is shown while extracting. The result dialog is built back on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            viewFlipper.displayedChild = 2
            val success = withContext(Dispatchers.IO) {
                try {
                    ZipInputStream(contentResolver.openInputStream(myBackupUri)).use { stream ->
                        var entry: ZipEntry? = stream.nextEntry
                        while (entry != null) {
                            when (entry.name) {
                                "waypoints.db" -> {
                                    if (doWaypoints) {
                                        // The open holder is released before the database file is
                                        // deleted and rewritten. The routes and tracks branches
                                        // follow the same order with their own holders.
                                        WaypointStore2.waypointBuilder.release()
                                        val wpDbFile = getDatabasePath("waypoints.db")
                                        FileUtils.delete(wpDbFile)
                                        // A failed copy is rethrown by extractZipEntry, so the
                                        // restore is reported as failed.
                                        stream.extractZipEntry(wpDbFile)
                                    }
                                }
                                "routes.db" -> {
                                    if (doRoutes) {
                                        RouteDatabase.holder.release()
                                        val dbFile = getDatabasePath("routes.db")
                                        FileUtils.delete(dbFile)
                                        stream.extractZipEntry(dbFile)
                                    }
                                }
                                "tracks.db" -> {
                                    if (doTracks) {
                                        TrackDatabase.defaultConfig.release()
                                        val dbFile = getDatabasePath("tracks.db")
                                        FileUtils.delete(dbFile)
                                        stream.extractZipEntry(dbFile)
                                    }
                                }
                                else -> {
                                    // A null photo directory or an unchecked photos box skips
                                    // every photo entry. Existing photos are not deleted first, so
                                    // only files with the same name get overwritten.
                                    if (doWpPhtos && photosDir != null && !entry.isDirectory && entry.name.startsWith("wp_photos")) {
                                        // strip the "wp_photos/" prefix of the entry name
                                        val photoFile = File(photosDir, entry.name.substring(10))
                                        // only write files that stay inside the photo directory
                                        if (photoFile.canonicalPath.startsWith(photosDir.canonicalPath + File.separator)) {
                                            photoFile.outputStream().use {
                                                stream.copyTo(it)
                                            }
                                        }
                                    }
                                }
                            }
                            // The next entry is read after every branch, including skipped
                            // entries, so an unselected database is simply passed over.
                            entry = stream.nextEntry
                        }
                    }
                    true
                } catch (e: Exception) {
                    Logger.error(e)
                    false
                }
            }

            // A done or error dialog is shown depending on success, and its negative button
            // (action 6) restarts the process so the replaced databases are reopened.
            viewFlipper.displayedChild = 1

            // Only the negative button, labelled OK, is shown, so dismissing the result always
            // goes through action 6 in onDialogNegative.
            val b = Bundle()
            b.putInt("action", 6)
            b.putString("msg", getString(if (success) R.string.restore_done else R.string.error))
            b.putBoolean("bt.pos.visible", false)
            b.putString("bt.neg.txt", getString(android.R.string.ok))
            val msgFragment = MessageDialogFragment()
            msgFragment.arguments = b
            DialogHelper.show(this@RestoreActivity, msgFragment)
        }
    }

    /** The backup file a RestoreTask (case 26) read the metadata of. */
    @JvmField
    var backupFileUri: Uri? = null
}

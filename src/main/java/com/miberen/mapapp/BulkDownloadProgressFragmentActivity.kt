package com.miberen.mapapp

import J.Geocoder
import unnamed.DialogHelper
import N.HttpRequester
import util.Logger
import N.ProgressBars
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.miberen.mapapp.lrt.TaskController
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n.StringRes
import org.json.JSONObject
import p.ConfirmDialogFragment
import unnamed.CoordFormats

/**
 * Activity to kick off the download and then host the download progress fragment.
 */
class BulkDownloadProgressFragmentActivity : AppCompatActivity(),
    TaskController.Listener, ConfirmDialogFragment.Listener {

    /* Controls the long running download task. */
    private lateinit var taskController: TaskController

    /* Info passed in to start a new download. */
    private var cachedInfo: CachedMapInfo? = null

    /* Info of a stored download that was loaded by its id to be restarted. */
    private var pendingInfo: CachedMapInfo? = null

    /* The layer that will be downloaded. */
    internal var mapLayer: TiledMapLayer? = null

    /* The ID of the download. */
    internal var downloadId: Long = -1

    private val requestHelper = HttpRequester()

    /** The controller's current task, for the progress fragment; null before the controller exists. */
    internal fun currentTask() = if (this::taskController.isInitialized) taskController.getCurrentTask() else null

    /**
     * Kick off the download !
     */
    override fun startDownloadTask() {
        var bboxTask: CacheMapBBoxLongRunningTask? = null
        // A new start request takes precedence over a restarted stored download.
        if (cachedInfo != null) {
            bboxTask = createBBoxTask(cachedInfo!!)
        } else if (pendingInfo != null) {
            bboxTask = createBBoxTask(pendingInfo!!)
        }

        // Nothing starts until onCreate's coroutine has created the controller, and the fragment
        // is shown only if attach accepts the task.
        if (bboxTask != null && this::taskController.isInitialized && taskController.attach(bboxTask)) {
            // The tag check keeps a second progress fragment from being added when the task is
            // started again.
            if (supportFragmentManager.findFragmentByTag("blk_frg") == null)
                supportFragmentManager.beginTransaction()
                    .replace(
                        android.R.id.content,
                        ProgressFragment(),
                        "blk_frg"
                    )
                    .commit()
        }
    }

    override fun onDialogDismissed(diagId: Int) {
        // ignore
    }

    override fun onDialogCancelled(diagId: Int) {
        // ignore
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Two entry modes: a new area passed as a parcel, or the id of a stored download to
        // restart.
        cachedInfo = intent.getParcelableExtra("toStart_blDlInfo")
        downloadId = intent.getLongExtra("toRestart_blDlInfoId", -1L)

        // Removing the extra keeps a recreated activity with the same intent from inserting the
        // download a second time.
        val ci = cachedInfo
        if (ci != null) {
            /* Handle the start request only once. */
            intent.removeExtra("toStart_blDlInfo")

            setContentView(LayoutIds.q)
            CoroutineScope(Dispatchers.Main).launch {
                ProgressBars.setLoading(this@BulkDownloadProgressFragmentActivity, true)
                /* Store the download in the database. */
                val newId = withContext(Dispatchers.IO) {
                    // Inserting and reverse geocoding the box name involve database and network
                    // work, so they run on the IO dispatcher.
                    StartCachedMapDownload(ci, this@BulkDownloadProgressFragmentActivity).start()
                }

                ProgressBars.setLoading(this@BulkDownloadProgressFragmentActivity, false)

                this@BulkDownloadProgressFragmentActivity.downloadId = newId

                // The controller is created only for a valid id, so after a failed insert
                // startDownloadTask does nothing.
                if (newId != -1L) {
                    taskController = TaskController(this@BulkDownloadProgressFragmentActivity, null, this@BulkDownloadProgressFragmentActivity)
                } else {
                    Toast.makeText(
                        this@BulkDownloadProgressFragmentActivity,
                        StringRes.notFound,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } else if (downloadId != -1L) {
            CoroutineScope(Dispatchers.Main).launch {
                val info = withContext(Dispatchers.IO) {
                    LoadCachedMapInfo(this@BulkDownloadProgressFragmentActivity, downloadId).load()
                }
                if (info != null) {
                    pendingInfo = info
                    taskController = TaskController(this@BulkDownloadProgressFragmentActivity, null, this@BulkDownloadProgressFragmentActivity)
                } else {
                    Toast.makeText(
                        this@BulkDownloadProgressFragmentActivity,
                        StringRes.notFound,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } else if (savedInstanceState == null) {
            // Neither extra: an empty progress fragment on first creation; after recreation the
            // fragment manager restores it.
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    ProgressFragment()
                ).commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is set only after the insert or lookup succeeds, so it may still be
        // uninitialized here.
        if (this::taskController.isInitialized)
            taskController.release()
    }

    /**
     * Create the BBox task with the given parameters.
     *
     * @param info Info holder with the bounding box, zoom levels and scale.
     * @return The download task or null if no layer is set.
     */
    private fun createBBoxTask(info: CachedMapInfo): CacheMapBBoxLongRunningTask? {

        // No resolved layer means no task, so startDownloadTask skips the download.
        val layer = mapLayer ?: return null
        val bbox = info.getBbox()!!

        return CacheMapBBoxLongRunningTask(
            this,
            layer,
            bbox,
            info.getFromZoom(),
            info.getToZoom(),
            info.getBaseScale(),
            downloadId
        )
    }

    /**
     * Use the online reverse-geocoding service to translate the given geo-point into a well known area, like the name of a county or state.
     *
     * @param geoPoint Location, that will be translated to the name of a well known area, if possible.
     * @return The name of an area according to the position of the given geo-point or 'null', if no name could be found.
     */
    private fun reverseGeocodeArea(geoPoint: AGeoPoint): String? {
        var out: String? = null
        // Any failure, such as a network error or a response without an "address" object, is
        // logged and yields null.
        try {
            val rgUrl = Geocoder(this).buildUrl(geoPoint.latitude, geoPoint.longitude)
            // This is a blocking HTTP request, so callers must be off the main thread.
            val response = requestHelper.get(rgUrl)

            response.body?.let {
                val jResponse = JSONObject(it)
                val jAddress = jResponse.getJSONObject("address")
                out = Geocoder.areaName(jAddress, "county", "state", "country", "continent")
            }

        } catch (e: Exception) {
            Logger.logError(e)
        }
        return out
    }

    /**
     * Try to get a useable name for the given bounding box.
     *
     * @param bbox The bounding box to get a location-name for.
     * @return Name for the given bbox. If it could not be reverse geocoded, it's the formatted coordinate of the center of the bounding box.
     */
    internal fun boxName(bbox: BBox84): String {
        val midPt = bbox.center()
        val address = reverseGeocodeArea(midPt)
        // Falls back to the formatted center point, so the returned name is never null.
        return address ?: CoordFormats.getFormatter(this).formatter.formatCoordinates(midPt.latitude, midPt.longitude, " ")
    }

    /**
     * Handle the back key: finish directly or ask for confirmation first.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the insert or lookup is still running the controller is not set yet, so the
            // user is asked too.
            if (::taskController.isInitialized && taskController.isIdle()) {
                finish()
            } else {
                /* Confirm abort or continue task. */
                val d = ConfirmDialogFragment().apply {
                    val extras = Bundle()
                    extras.putString("msg", this@BulkDownloadProgressFragmentActivity.getString(StringRes.abortQuestion))
                    extras.putString("bt.pos.txt", this@BulkDownloadProgressFragmentActivity.getString(ResourceIds.T4))
                    extras.putString("bt.neg.txt", this@BulkDownloadProgressFragmentActivity.getString(ResourceIds.x5))
                    extras.putInt("action", 45654)
                    arguments = extras
                }
                DialogHelper.show(this, d)
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * This result finishes without cancelling the task; onDialogCancelTask cancels it first.
     */
    override fun onDialogResultClose(diagId: Int, extras: Intent?) {
        finish()
    }

    /**
     * Cancel the current download task and leave.
     */
    override fun onDialogCancelTask(diagId: Int, extras: Intent?) {
        if (::taskController.isInitialized) {
            // Only the current task, if any, is cancelled; the activity finishes either way.
            taskController.getCurrentTask()?.cancel()
        }
        finish()
    }

    companion object
}

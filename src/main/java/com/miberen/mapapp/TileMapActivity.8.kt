package com.miberen.mapapp

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.location.Location
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.exp.ImageGridViewFragmentActivity
import com.miberen.mapapp.layers.BBoxOverlay
import com.miberen.mapapp.layers.MapOverlay
import com.miberen.mapapp.manager.LayerManager
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.ui.AProgressbar
import com.miberen.mapapp.ui.SMZoomControls
import com.miberen.mapapp.util.FileBrowseActivity
import com.miberen.mapapp.wizard.WizardHelper
import dialogs.ChoiceDialogFragment
import dialogs.ConfirmDialogFragment
import dialogs.InputDialogFragment
import dialogs.MapInfoDialogFragment
import dialogs.ResultCallback
import dialogs.SelectDialogFragment
import geo.GeoCoordinate
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tools.CoordinateUtils
import tools.DialogHelper
import tools.ExceptionUtils
import tools.FileUtils
import tools.LocationUtils
import unnamed.Logger
import tools.ShareUtils

abstract class TileMapActivity : BaseMapActivity(),
    TileMapViewCallback,
    MapEventListener,
    ActivityContent.Callback,
    TrackListFragment.Callback,
    SharedPreferences.OnSharedPreferenceChangeListener,
    ConfirmDialogFragment.DialogCallback,
    InputDialogFragment.Callback,
    ChoiceDialogFragment.Callback,
    SelectDialogFragment.Callback,
    ExpandableListViewDialogFragment.Callback,
    ResultCallback,
    MapViewListener,
    TiledMapLayer.TileLoadCallback {

    private var actionButton: ImageButton? = null
    private var secondActionButton: ImageButton? = null
    private var statusTextView: TextView? = null
    private var progressContainer: View? = null
    private var progressBar: AProgressbar? = null
    private var progressTextView: TextView? = null
    private var navigationDrawerFragment: NavigationDrawerFragment? = null
    private var lastLocation: Location? = null
    lateinit var mapContainer: RelativeLayout
    private var exitHintShown = false
    lateinit var mapView: ScreenTileMapView2
    lateinit var zoomControls: SMZoomControls
    private var layerSource: MapOverlay? = null
    private var rootView: View? = null
    private var currentLayerId = 0L
    private var datafieldContainer: OnMapDatafieldContainer? = null
    private lateinit var layerManager: LayerManager
    private var overlayManager: OverlayManager? = null
    private var trackingController: TrackingController? = null
    private var isPaused = false
    private var lastRenderTime = 0L
    private var wasStarted = false
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private val actionQueue = ActionQueue()

    companion object {
        // Companion member, so it can record layer info without an activity instance.
        fun notifyLayerAddedOrUpdated(info: LayerAddedOrUpdatedInfo) {
            setLastLayerInfo(info)
        }
    }

    class MapPosition(val center: GeoCoordinate, val zoom: Int)

    private enum class Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    /** A simple callback handling offline mode changes. */
    private inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Coming back online clears offline mode and redraws. Going offline only sets the flag and
         * leaves the current content on screen.
         */
        override fun onAvailable(network: Network) = with(mapView) {
            setOffline(false)
            updateMapContent()
        }

        override fun onLost(network: Network) {
            mapView.setOffline(true)
        }

        override fun onUnavailable() {
            mapView.setOffline(true)
        }
    }

    /**
     * Back is consumed by the topmost dismissible UI first: tutorial overlay, then left or right
     * drawer, then the right embedded panel, then any other tagged fragment, then the tracking
     * controller. Only when none of these takes it does the exit hint or quit run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val fm = supportFragmentManager

                // Check the "tutorial-overlay" first
                (fm.findFragmentByTag("frg_tut"))?.let {
                    fm.beginTransaction()
                            .setCustomAnimations(R.anim.tutorial_enter, R.anim.tutorial_exit)
                            .remove(it)
                            .commit()
                    return true
                }

                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT)
                    return true
                } else if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT)
                    return true
                }

                (fm.findFragmentByTag("emb.frag.right"))?.let {
                    fm.beginTransaction()
                            .setCustomAnimations(R.anim.panel_enter, R.anim.panel_exit)
                            .remove(it)
                            .commit()
                    return true
                }

                if (removeFragmentByTag("emb.frag.left", "emb.frag", "emb.frag.right", "dialog", "layerToggle")) {
                    return true
                }

                if (trackingController?.handleBackPressed() == true) {
                    return true
                }

                // When ensureTrackingStarted() is true, the first back press that gets here only
                // shows a hint. Once exitHintShown is set, a later back press that gets here quits
                // the app.
                if (ensureTrackingStarted()) {
                    if (!exitHintShown) {
                        Toast.makeText(this@TileMapActivity, R.string.msg_press_back_again_to_exit, Toast.LENGTH_SHORT).show()
                        exitHintShown = true
                    } else {
                        quitApp()
                    }
                    return true
                }
                // Returning false here skips both handleKeyEvent() and super.onKeyDown() for the
                // back key.
                return false
            }

            KeyEvent.KEYCODE_L -> {
                drawerLayout.openDrawer(Gravity.RIGHT)
                return true
            }

            KeyEvent.KEYCODE_SEARCH -> {
                // The search view opens only if a controller exists and its search view is hidden.
                // The key is consumed either way.
                if (trackingController?.isSearchViewShown() == false) {
                    trackingController?.showSearchView()
                }
                return true
            }
        }

        // Keys not matched above go to handleKeyEvent() first. super.onKeyDown() sees only the
        // keys it declines.
        return if (handleKeyEvent(keyCode, event)) true else super.onKeyDown(keyCode, event)
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Handles an intent delivered to an already running instance, which onCreate would not
        // see.
        handleIntent(intent)
    }

    /**
     * Menu items are matched by numeric id. Unknown ids, and the 160914 case when its conditions
     * fail, fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                updateCompassState()
                return true
            }

            2 -> {
                openTrackingMenu()
                return true
            }

            3 -> {
                startTrackingWizard()
                return true
            }

            5 -> {
                showLayerSelection()
                return true
            }

            6 -> {
                val mapCenter = mapView.center()
                // A geo URI lists latitude before longitude. The map center is handed to whichever
                // app handles ACTION_VIEW.
                val uri = Uri.parse("geo:${mapCenter.latitude},${mapCenter.longitude}")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                return true
            }

            11 -> {
                // Track navigation needs storage. Without it, only the storage request runs and
                // the item is still consumed.
                if (!CacheDirs.isStorageAvailable(application)) {
                    CacheDirs.requestStorage(this)
                    return true
                }
                trackingController?.startTrackNavigation()
                return true
            }

            12 -> {
                showMapSettings()
                return true
            }

            15 -> {
                datafieldContainer?.toggle()
                return true
            }

            16 -> {
                try {
                    // An ARGB_8888 bitmap takes 4 bytes per pixel, so a 1080x1920 map view needs
                    // about 8.3 MB. It is recycled right after compress, while the stream is still
                    // open. Each render overwrites the same render.png.
                    val bitmap = Bitmap.createBitmap(mapView.width, mapView.height, Bitmap.Config.ARGB_8888)
                    mapView.renderTo(bitmap)
                    val file = File(cacheDir, "render.png")
                    FileOutputStream(file).use { ostream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream)
                        bitmap.recycle()
                    }
                    Toast.makeText(this, "Rendered map to ${file.absolutePath}", Toast.LENGTH_SHORT).show()
                } catch (ex: Exception) {
                    Logger.e(ex)
                }
                return true
            }

            310 -> {
                val logFile = Logger.getLogFile()
                if (logFile != null && logFile.exists()) {
                    try {
                        val cal = Calendar.getInstance()
                        // Calendar.MONTH is zero-based, hence the +1. Month and day are not
                        // zero-padded.
                        val shareName = "atlsend-" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) +
                                "-" + cal.get(Calendar.DAY_OF_MONTH) + ".log"
                        val shareFile = ShareUtils.createShareFile(this, shareName)
                        FileUtils.copy(logFile, shareFile)
                        ShareUtils.sendFile(this, shareFile, "", logFile.name, "", "text/plain")
                        // The log is cleared only after sendFile() returns. If copying or sending
                        // throws an IOException, the log file is kept.
                        Logger.clearLogFile()
                    } catch (ex: IOException) {
                        Logger.e(ex)
                        Toast.makeText(this, ExceptionUtils.getMessage(ex), Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(this@TileMapActivity, "No log file yet.", Toast.LENGTH_SHORT).show()
                }
                return true
            }

            311 -> {
                AboutHelper.show(this)
                return true
            }

            18 -> {
                if (isMapDownloadAllowed()) {
                    showMapDownload()
                }
                return true
            }

            19 -> {
                startActivity(Intent(this, CachedMapsListFragmentActivity::class.java))
                return true
            }

            20 -> {
                // Only layers that implement TrackingInfo supply a bbox and zoom range. For any
                // other layer the item does nothing.
                val overlay = mapView.tiledMapLayer as? TrackingInfo ?: return true

                val dlg = DownloadTilesConfirmDialog()
                dlg.arguments = Bundle().apply {
                    putString("msg", "${getString(R.string.download_tiles)}?")
                    putParcelable("bbox", overlay.bbox())
                    putInt("minz", overlay.minZoom())
                    putInt("maxz", overlay.maxZoom())
                }
                DialogHelper.showDialog(this@TileMapActivity, dlg)

                return true
            }

            21 -> {
                val intent = Intent(this, FileBrowseActivity::class.java)
                intent.putExtra("start.dir", CacheDirs.getCacheRootDir(this@TileMapActivity).absolutePath)
                startActivityForResult(intent, 21)
                return true
            }

            22 -> {
                startActivity(Intent(this, ImageGridViewFragmentActivity::class.java))
                return true
            }

            23 -> {
                showTutorial(0)
                return true
            }

            300 -> {
                trackingController?.showSearchView()
                return true
            }

            321 -> {
                InfoDialogs.showAppInfo(this)
                return true
            }

            323 -> {
                InfoDialogs.showMapInfo(this, getCurrentMapState())
                return true
            }

            324 -> {
                (overlayManager?.enableOverlay(12) as CoordinateGridOverlay?)?.setGridType(CoordinateGridOverlay.GridType.LATLON)
                mapView.updateMapContent()
                return true
            }

            325 -> {
                (overlayManager?.enableOverlay(12) as CoordinateGridOverlay?)?.setGridType(CoordinateGridOverlay.GridType.UTM)
                mapView.updateMapContent()
                return true
            }

            326 -> {
                val box = mapView.boundingBox()
                Logger.i("bbox: $box")
                return true
            }

            160914 -> {
                // Navigates to the only waypoint of the route if it lies within 1 km of the last known location
                if (overlayManager?.isOverlayEnabled(10) == true) {
                    val location = LocationUtils.getLastKnownLocation(this)
                    if (location != null) {
                        // The non-null cast throws if enableOverlay(10) returns null or another
                        // type. The isOverlayEnabled(10) check above comes first, so the overlay
                        // is already active here.
                        val routeOverlay = overlayManager?.enableOverlay(10) as P2PRouteOverlay
                        if (routeOverlay.getRouteMode() == 1) {
                            val ids = routeOverlay.getWaypointIds()
                            // Direct navigation happens only when the route holds exactly one
                            // waypoint. Zero or several waypoints fall through to super.
                            if (ids.size == 1) {
                                val id = ids.first()
                                val point = getWaypointManager().getPoint(id)
                                if (point != null && CoordinateUtils.distance(AGeoPoint.fromLocation(location), point) <= 1000.0) {
                                    getTrackingServiceBinder()?.navigateToWaypoint(id)
                                    return true
                                }
                            }
                        }
                    }
                }
                return super.onOptionsItemSelected(item)
            }

            26 -> {
                overlayManager?.enableOverlay(102)
                mapView.updateMapContent()
                return true
            }

            27 -> {
                overlayManager?.enableOverlay(103)
                return true
            }

            28 -> {
                overlayManager?.enableOverlay(12)
                return true
            }

            31 -> {
                val layer = mapView.tiledMapLayer
                if (layer is TrackingInfo) {
                    // The tracking bbox is applied before the BBoxOverlay is added, and the redraw
                    // comes after both so that they show together.
                    applyTrackingBBox(layer)
                    mapView.addOverlay(BBoxOverlay(this, layer.bbox()))
                    mapView.updateMapContent()
                }
                return true
            }

            32 -> {
                try {
                    val extDir = getExternalFilesDir(null)
                    // getExternalFilesDir() returns null when shared storage is unavailable. The
                    // export is then skipped without a message.
                    if (extDir == null) {
                        return true
                    }

                    val mapLayerDir = layerManager.exportLayers(extDir)

                    Toast.makeText(this, mapLayerDir.absolutePath, Toast.LENGTH_LONG).show()
                } catch (ex: IOException) {
                    Logger.e(ex)
                }
                return true
            }

            33 -> {
                if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.openDrawer(Gravity.RIGHT)
                } else {
                    drawerLayout.closeDrawer(Gravity.RIGHT)
                }
                return true
            }

            34 -> {
                return true
            }

            35 -> {
                // A waypoint is added only while the service runs. Otherwise the press asks for a
                // location instead.
                if (isServiceStarted()) {
                    addWayPointAtCenter()
                } else {
                    trackingController?.requestLocation()
                }

                return true
            }

            37 -> {
                WizardHelper.showWizard(this)
                return true
            }

            38 -> {
                val fragment = RecentAddressesFragment()

                DialogHelper.showDialog(this, fragment)
                return true
            }

            39 -> {
                trackingController?.scheduleUpdate()
                return true
            }

            42 -> {
                try {
                    getTrackingServiceBinder()?.simulateLocation(14.42, 11780.0, 23.0, 23.0)
                } catch (ex: RemoteException) {
                    Logger.e(ex)
                }
                return true
            }

            43 -> {
                val dlg = MapInfoDialogFragment()

                val args = Bundle()
                args.putInt("zoom", mapView.zoomLevel)
                args.putParcelable("cp", mapView.center())
                val tiledMapLayer = mapView.tiledMapLayer
                // -1 stands for "no tiled map layer" when the view has none.
                args.putLong("tc_id", tiledMapLayer?.getLayerId() ?: -1L)
                dlg.arguments = args

                DialogHelper.showDialog(this, dlg)
                return true
            }

            44 -> {
                val fm = supportFragmentManager
                // The debug fragment is toggled by its tag. It is added if absent and removed if
                // present.
                val fragment = fm.findFragmentByTag("frag_44")
                if (fragment != null) {
                    fm.beginTransaction().remove(fragment).commit()
                } else {
                    fm.beginTransaction()
                            .add(getEmbeddedFragmentContainer().id, DebugInfoFragment(), "frag_44")
                            .commit()
                }
                return true
            }

            45 -> {
                mapView.setRenderMode(3)
                mapView.updateMapContent()
                return true
            }

            46 -> {
                CoroutineScope(Dispatchers.Main).launch {
                    // The export runs on the IO dispatcher, and the share intent is started back
                    // on the main dispatcher.
                    val file = withContext(Dispatchers.IO) {
                        layerManager.exportLayers(cacheDir)
                    }
                    val name = file.name
                    // A blank file name is replaced by the "unnamed" string. Other names are
                    // trimmed before use as the subject.
                    val subject = if (!name.isBlank()) name.trim() else getString(R.string.unnamed)
                    ShareUtils.shareFile(this@TileMapActivity, file, null, subject)
                }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

}

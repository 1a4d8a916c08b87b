package com.miberen.mapapp

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.RectF
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.layers.GDFeaturesOverlay
import com.miberen.mapapp.layers.RegionOverlay
import com.miberen.mapapp.lists.WaypointListActivity
import com.miberen.mapapp.manager.BulkDownloadManager
import com.miberen.mapapp.manager.LayerManager
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.ui.FadeButton
import com.miberen.mapapp.ui.SMZoomControls
import com.miberen.mapapp.view.WideSeekbar
import com.google.android.material.snackbar.Snackbar
import dialogs.ConfirmDialog
import dialogs.DialogResultListener
import dialogs.HintDialogFragment
import dialogs.InputDialog
import dialogs.ListSelectionDialog
import dialogs.MultiChoiceDialog
import geo.GeoPoint
import shapes.ShapeLayerHelper
import shapes.ShapeManager
import unnamed.DialogUtils
import util.FileUtils
import unnamed.Logger
import util.ViewUtils
import util.getErrorMessage
import zoom.ZoomRange
import java.io.File

abstract class TileMapActivity :
    MapBaseActivity(),
    TileMapViewCallback,
    MapActivityHost,
    MapTouchHandler.Listener,
    LayerListAdapter.Listener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    ListSelectionDialog.Listener,
    MultiChoiceDialog.Listener,
    InputDialog.Listener,
    ConfirmDialog.Listener,
    ExpandableListViewDialogFragment.ExpandableListViewDialogFragmentCallback,
    DialogResultListener,
    MapViewProvider,
    TiledMapLayer.TileLoadCallback {

    private lateinit var attributionContainer: LinearLayout
    private lateinit var toolButton: ImageButton
    private lateinit var seekbar: WideSeekbar
    lateinit var toolbar: Toolbar
    private var mapLegend: MapLegendFragment? = null
    private var isMeasuring: Boolean = false
    private var isFirstLayout = false
    private var isFullscreen = false
    private var pendingRunnable: Runnable? = null
    lateinit var mapContainer: RelativeLayout
    lateinit var mapView: ScreenTileMapView2
    lateinit var zoomControls: SMZoomControls
    private var currentLayerId: Long = 0
    private var lastHintTime: Long = 0L
    private var overZoomHintEnabled = false
    private var lastOverZoomStep = 0
    private lateinit var layerManager: LayerManager
    private var mapOverlayManager: OverlayManager? = null
    var trackRecordState: ActionModeController? = null
        private set
    private var hasMapCenter = false
    private var isPaused = false
    private lateinit var locationSyncButton: FadeButton
    private var lastRenderTime = 0L
    private var isVisibleToUser = false
    private var isStopped = false
    private var layerIdOverride: Long = -1L
    private val mapState = MapState()
    private val layerList = ArrayList<Runnable>()

    protected val mapSettings: AppSettings by lazy { AppSettings(this) }

    private val layerHelper: ShapeLayerHelper by lazy { ShapeLayerHelper(this) }

    /**
     * Holds an immutable center and zoom pair.
     */
    class CenterZoom(private val center: GeoPoint, private val zoom: Int) {
        fun getCenter(): GeoPoint = center
        fun getZoom(): Int = zoom
    }

    private enum class Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    private fun scrollMap(direction: Direction) {
        val now = System.currentTimeMillis()
        // Repeated presses within 500 ms scroll in smaller steps and without animation
        val isFollowMode = now - lastRenderTime > 500
        // For a 1080 px wide view, a single press pans 270 px (a quarter) and a quick repeat pans
        // 67.5 px (a sixteenth), each with animation off.
        val divisor = if (isFollowMode) 4f else 16f
        val xOffset = mapView.width / divisor
        val yOffset = mapView.height / divisor
        when (direction) {
            Direction.UP -> mapView.panBy(0f, -yOffset, isFollowMode)
            Direction.DOWN -> mapView.panBy(0f, yOffset, isFollowMode)
            Direction.LEFT -> mapView.panBy(-xOffset, 0f, isFollowMode)
            Direction.RIGHT -> mapView.panBy(xOffset, 0f, isFollowMode)
        }
        // Without animation the view has to be redrawn explicitly
        if (!isFollowMode) {
            mapView.invalidate()
        }
        // This is updated on every press, so a steady stream of presses never returns to coarse
        // steps until a 500 ms pause.
        lastRenderTime = now
    }

    private fun onLocateClick(v: View) {
        handleBack()
    }

    private fun onAttributionClick(v: View) {
        if (attributionContainer.visibility == View.VISIBLE) {
            // A tap does nothing while the attribution is hidden.
            getDrawerLayout().openDrawer(Gravity.RIGHT)
        }
    }

    /**
     * Show the dialog to toggle layers' visibility.
     */
    private fun showLayerToggleDialog() {
        DialogUtils.showDialogFragment(this, getDialogFragment(), "layerToggle")
    }

    /**
     * Show the map at the bounds of the passed in ids.
     *
     * @param ids    IDs of the records to show.
     * @param center Passed on to the bounds update.
     */
    private fun showLayerIds(ids: LongArray?, center: Boolean) {
        // Null and empty arrays are ignored, and the bounds are left unchanged.
        if (ids?.isNotEmpty() == true) {
            updateBoundsForIds(ids, center)
        }
    }

    /**
     * Show the overzoom hint.
     *
     * @param v The view the hint was requested from.
     */
    private fun showOverZoomHint(v: View) {
        val dlg = HintDialogFragment()
        dlg.arguments = Bundle().apply {
            putString("title", getString(R.string.overzoom_hint_title))
            putString("msg", getString(R.string.overzoom_hint_msg))
            putString("pref_key", APP_PREFS_KEY_OVERZOOM_HINT)
        }
        DialogUtils.showDialog(this, dlg)
        // Once the full hint has been opened, no further overzoom snackbars are shown from this
        // activity.
        overZoomHintEnabled = false
    }

    /**
     * Returns true when the intent was consumed, even if a branch found its data missing and
     * queued nothing. Returns false so the caller can treat the intent as unhandled.
     */
    private fun handleIntent(intent: Intent): Boolean {
        val extras = intent.extras
        // An "as_action" key with an unknown value does not return here. It falls through to the
        // ACTION_VIEW check below, and "map_start_location" is then ignored.
        if (extras != null && extras.containsKey("as_action")) {
            val asAction = extras.getString("as_action", null)
            when (asAction) {
                "start_locate_me" -> {
                    runWhenReady { startLocateMe() }
                    return true
                }

                "start_trackrecord" -> {
                    runWhenReady { startTrackRecord() }
                    return true
                }
            }
        } else if (extras != null && extras.containsKey("map_start_location")) {
            // Returns true even when the parcelable cannot be read, so the intent counts as
            // handled with no center set.
            extras.getParcelable<AGeoPoint>("map_start_location")?.let { runWhenReady(createCenterRunnable(it)) }
            return true
        }
        if (Intent.ACTION_VIEW == intent.action) {
            val what = extras?.getString(KEY_WHAT)
            Logger.info("parseIntent: what $what")

            if (what != null) {
                when (what) {
                    VIEW_WITH_TRACK_SEGMENT -> {
                        val trackId = intent.getLongExtra(KEY_TRACK_ID, -1L)
                        val segmentIdx = intent.getIntExtra(KEY_TRACK_SEGMENT_IDX, -1)
                        if (trackId != -1L && segmentIdx != -1) {
                            val show = intent.getBooleanExtra(KEY_SHOW_MAP, true)
                            runWhenReady { centerOnTrackSegment(trackId, segmentIdx, show) }
                        }
                        // A missing track id or segment index still consumes the intent. Nothing
                        // is queued in that case.
                        return true
                    }

                    VIEW_WITH_BBOX -> {
                        // extras cannot be null here, because KEY_WHAT was read from it to reach
                        // this branch. The same holds for the other `!!` uses in this block.
                        if (extras!!.containsKey(KEY_BBOX)) {
                            runWhenReady { centerOnBBox(extras) }
                        }
                        return true
                    }

                    // A null or empty id array does not return. It falls out of the when and ends
                    // in `return false`. The route, point-id and edit-route branches behave the
                    // same way.
                    VIEW_WITH_TRACKS, VIEW_WITH_TRACK -> {
                        val trackIds = intent.getLongArrayExtra(KEY_TRACK_IDS)
                        if (trackIds?.isNotEmpty() == true) {
                            val show = intent.getBooleanExtra(KEY_SHOW_MAP, true)
                            runWhenReady { centerOnTracks(trackIds, show) }
                            return true
                        }
                    }

                    VIEW_WITH_ROUTE -> {
                        val routeIds = intent.extras!!.getLongArray(KEY_ROUTE_IDS)
                        if (routeIds?.isNotEmpty() == true) {
                            runWhenReady { showRouteIds(routeIds) }
                            return true
                        }
                    }

                    VIEW_WITH_CACHED_LAYER -> {
                        // The id defaults to -1 when the extra is absent and is passed on
                        // unchanged.
                        val id = intent.getLongExtra(KEY_BLOCK_DL_ID, -1L)
                        runWhenReady { showCachedLayer(id) }
                        return true
                    }

                    VIEW_POINTS -> {
                        val iPoints = WaypointIntents.getWaypoints(intent)
                        if (iPoints?.isNotEmpty() == true) {
                            runWhenReady(createPointsRunnable(iPoints))
                        }
                        return true
                    }

                    VIEW_WITH_POINTS_IDS -> {
                        if (intent.hasExtra(KEY_POINT_IDS)) {
                            val pointIds = intent.getLongArrayExtra(KEY_POINT_IDS)
                            if (pointIds?.isNotEmpty() == true) {
                                runWhenReady(createIdsRunnable(pointIds))
                                return true
                            }
                        }
                    }

                    VIEW_MEASUREMENT -> {
                        val id = extras!!.getLong(KEY_MEASURE_INFO_ID, -1L)
                        if (id != -1L) {
                            runWhenReady { startMeasurement(id) }
                        }
                        return true
                    }

                    VIEW_NEW_MSGS -> {
                        MessageCenter.getInstance(this).showNewMessages()
                        return true
                    }

                    VIEW_WITH_SEARCHRESULTS -> {
                        val searchResults = intent.getParcelableArrayListExtra<AGeoPoint>(KEY_SEARCH_RESULTS)
                        if (searchResults?.isNotEmpty() == true) {
                            runWhenReady(createListRunnable(searchResults))
                        }
                        return true
                    }

                    BD_AREA_MANAGER -> {
                        runWhenReady { restoreTrimBox(intent) }
                        return true
                    }

                    BD_EDIT_ROUTE -> {
                        val routeIds = intent.extras!!.getLongArray(KEY_ROUTE_IDS)
                        if (routeIds?.isNotEmpty() == true) {
                            runWhenReady { startEditRoute(routeIds) }
                            return true
                        }
                    }

                    BD_FTS_ITEM -> {
                        val shapeId = intent.getLongExtra(KEY_SHAPE_ID, -1L)
                        runWhenReady {
                            showVectorFeature(shapeId)
                        }
                        return true
                    }

                    BD_MEASURE_WPS -> {
                        if (intent.hasExtra(KEY_WPS_IDS)) {
                            // KEY_WPS_IDS and KEY_POINT_IDS share the value "wps_ids", so this
                            // reads the same extra as VIEW_WITH_POINTS_IDS.
                            intent.getLongArrayExtra(KEY_WPS_IDS)?.let { ids ->
                                runWhenReady { startMeasureWaypoints(ids) }
                            }
                        }
                        return true
                    }

                    BD_CALC_ROUTE -> {
                        val iPoints = extras!!.getParcelableArrayList<AGeoPoint>("agPoints")
                        // A route needs at least two points. Fewer points are dropped silently,
                        // but the intent still counts as handled.
                        if (iPoints != null && iPoints.size >= 2) {
                            runWhenReady { setRoutePoints(iPoints) }
                        }
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * Show the given view (with animation) on the UI thread. (If it is currently hidden.)
     */
    private fun showViewOnUiThread(v: View) {
        // The visibility check skips views that are already shown, so the fade is not restarted.
        if (v.visibility != View.VISIBLE) {
            // have to show this on the UI thread!
            runOnUiThread { showViewWithAnimation(v) }
        }
    }

    /**
     * Runs the passed in Runnable right away if the map is ready, otherwise queues it.
     *
     * @param r Runnable.
     */
    private fun runWhenReady(r: Runnable) {
        // Until the map has a center, the work is held in layerList in arrival order, so that
        // centering and zooming act on a laid-out map.
        if (hasMapCenter) {
            r.run()
        } else {
            layerList.add(r)
        }
    }

    private fun startLocateMe() {
        ActionLauncher.startLocateMe(this, getMapViewHost())
    }

    private fun showViewWithAnimation(v: View) {
        ViewUtils.fadeIn(this, v)
    }

    private fun startTrackRecord() {
        ActionLauncher.startTrackRecording(this, getMapViewHost())
    }

    private fun showScaleFragment(): Boolean {
        var shown = false
        // Returns false when there is no controller or a recording is running. Returns true when
        // the fragment already exists.
        trackRecordState?.let { mts ->
            if (!mts.isRecording) {
                // enable scale fragment
                val fm = supportFragmentManager
                // The tag lookup keeps repeated calls from stacking a second ZoomScaleFragment
                // over the map.
                if (fm.findFragmentByTag("zscl") == null) {
                    fm.beginTransaction()
                        .add(mapContainer.id, ZoomScaleFragment(), "zscl")
                        .commit()
                }
                shown = true
            }
        }
        return shown
    }

    /**
     * Center the map on the passed in trackIds
     *
     * @param trackIds The IDs of the tracks
     * @param center   If true, center the map.
     */
    private fun centerOnTracks(trackIds: LongArray?, center: Boolean) {
        showLayerIds(trackIds, center)
    }

    /**
     * Display the given segment as overlay.
     *
     * @param tId         The track's id
     * @param segmentIdx The track's segment index.
     * @param center    If true, center the map.
     */
    private fun centerOnTrackSegment(tId: Long, segmentIdx: Int, center: Boolean) {
        refreshOverlayBounds(tId, segmentIdx, center)
    }

    /**
     * Display the route with the given IDs.
     *
     * @param routeIds The route IDs.
     */
    private fun showRouteIds(routeIds: LongArray) {
        showRoutes(routeIds)
    }

    private fun startEditRoute(routeIds: LongArray) {
        mapOverlayManager?.addOverlay(10)
        // Only the first id is edited. The caller passes this method only non-empty arrays.
        trackRecordState?.editRoute(routeIds[0])
    }

    /**
     * Center  map on the given BBox.
     *
     * The received extras are processed (in this order):
     *
     * * `bbox` [BBox84]
     * * `zoom` `int` zoom level to use (optional)
     *
     * @param extras Bundle
     */
    private fun centerOnBBox(extras: Bundle) {
        extras.getParcelable<BBox84>(KEY_BBOX)?.let { bbox ->
            if (extras.containsKey("zoom")) {
                mapView.let {
                    val bboxCenter = bbox.center()

                    it.setMapCenter(bboxCenter)
                    it.zoomTo(extras.getInt("zoom"))
                    it.redraw()
                }
            } else zoomToBBox(
                bbox
            )
        }
    }

    private fun showVectorFeature(shapeId: Long) {
        try {
            val fgb = ShapeManager.getInstance(this).getFeatures(this, shapeId)
            if (fgb != null) {
                // A missing overlay leaves the features unset, but the map still zooms to their
                // box. An overlay of another type throws and lands in the catch below.
                val ol = mapOverlayManager?.getOverlay(27) as GDFeaturesOverlay?
                ol?.setFeatures(fgb)
                zoomToBBox(fgb.getBBox())
                mapView.redraw()
            }
        } catch (e: Exception) {
            Logger.error(e)
            Toast.makeText(this, getErrorMessage(e), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows the layer of the cached layer with the given id.
     *
     * @param cmID The ID of the given dl entry.
     */
    private fun showCachedLayer(cmID: Long) {
        try {
            val bdm = BulkDownloadManager.getInstance(this).getCachedMapInfo(cmID)
            if (bdm != null) {
                val layerID = bdm.getLayerID()

                val tm = mapView.tiledMapLayer
                // The layer is replaced only when there is none or it differs, so the
                // already-shown layer is not reloaded.
                if (tm == null || layerID != tm.getLayerID()) {
                    layerManager.getTiledMapLayer(this, layerID)?.let { tml ->
                        setMapLayer(tml)
                    }
                }

                val bbox = bdm.getBBox()
                if (bbox != null) {
                    val ol = mapOverlayManager?.getOverlay(14) as RegionOverlay?
                    ol?.setZoomRange(ZoomRange(bdm.getLevelMin(), bdm.getLevelMax()))
                    ol?.setBBox(bbox)
                    // The label shows the description, then a line such as "Zoom levels: 5  - 12"
                    // for a 5..12 download.
                    ol?.setLabel("${bdm.getDescr()}\n${this@TileMapActivity.getString(R.string.zoom_levels)}: ${bdm.getLevelMin()}  - ${bdm.getLevelMax()}")

                    mapView.setMapCenter(bbox.center())
                    // The map opens at the lowest downloaded level, which is the widest view the
                    // cached tiles cover.
                    mapView.zoomTo(bdm.getLevelMin())
                    mapView.redraw()
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
            Toast.makeText(this, getErrorMessage(e), Toast.LENGTH_LONG).show()
        }
    }

    private fun refreshState() {
        updateTrackingInfo()
        updateScalebarOffset()
    }

    private fun getPrintFile(): File {
        return FileUtils.getFile(this, "print.png")
    }

    private fun startMeasurement(mInfoID: Long) {
        // Without an active measure controller a new measurement is started. Otherwise the
        // measurement is loaded into the running one. Nothing happens when trackRecordState is
        // null.
        val callback = trackRecordState?.measureController
        if (callback == null) {
            trackRecordState?.startMeasurement(mInfoID)
        } else {
            callback.loadMeasurement(mInfoID)
        }
    }

    /**
     * Start measuring the given waypoints.
     *
     * @param waypointIds The ids of the waypoints to measure.
     */
    private fun startMeasureWaypoints(waypointIds: LongArray) {
        // The same rule applies here: new waypoints either start a measurement or are appended to
        // the running one.
        val callback = trackRecordState?.measureController
        if (callback == null) {
            trackRecordState?.measureWaypoints(waypointIds)
        } else {
            callback.addWaypoints(waypointIds)
        }
    }

    private fun restoreTrimBox(intent: Intent) {
        Toast.makeText(this, "TODO: restore action mode", Toast.LENGTH_LONG).show()
        val trimBBox = intent.getParcelableExtra<RectF>("trimBBoxState")
        trackRecordState?.setTrimBBox(trimBBox)
    }

    override fun onMapScaleChanged(scale: Float) {
        // The minimum zoom follows every scale change, before the labels are refreshed from the
        // same zoom state.
        setMinZoom(mapView.zoomLevel)
        val overZoomStep = mapView.overZoomStep
        updateZoomLabels(mapView.baseScale, overZoomStep)
        val now = System.currentTimeMillis()
        // A snackbar needs three things: hints must be enabled, the overzoom step must be above
        // the highest step already hinted, and 15 s must have passed since the last hint. Zooming
        // back out and in again to the same step gives no new hint.
        if (overZoomHintEnabled && overZoomStep > lastOverZoomStep && now - lastHintTime > 15000L) {
            getMeasureController()
            Snackbar.make(mapContainer, R.string.overzoom_active, Snackbar.LENGTH_LONG)
                .setAction(R.string.more_info) { view -> showOverZoomHint(view) }
                .show()
            lastHintTime = now
            // This is only ever raised, because it is set only when the new step is larger.
            lastOverZoomStep = overZoomStep
        }
    }

    fun startWaypointList() {
        val intent = Intent(this, WaypointListActivity::class.java)
        intent.putExtra("show_ads", mapSettings.showAds())
        startActivity(intent)
    }

    open fun showSearchResults(title: String, location: Location?, results: List<*>) {
        val intent = Intent(this, SearchResultFragmentActivity2::class.java)
        intent.putExtra("title", title)
        if (location != null) {
            intent.putExtra("loc.prc", location)
        }
        startActivity(intent)
    }

    fun startTrackingIfPossible() {
        if (ensureTrackingStarted()) {
            startTracking()
        }
    }

    companion object {
        // -- Intent extra values
        const val KEY_WHAT: String = "com.miberen.view.what"

        // values for KEY_WHAT:
        private const val VIEW_WITH_TRACK: String = "com.miberen.view.track"
        private const val VIEW_WITH_TRACKS: String = "com.miberen.view.tracks"
        private const val VIEW_WITH_ROUTE: String = "com.miberen.view.route"
        private const val VIEW_WITH_BBOX: String = "com.miberen.view.bbox"
        private const val VIEW_WITH_TRACK_SEGMENT: String = "com.miberen.view.track_segment"
        private const val VIEW_WITH_CACHED_LAYER: String = "com.miberen.cached_layer"
        private const val VIEW_WITH_SEARCHRESULTS: String = "com.miberen.view.searchresults"
        private const val VIEW_POINTS: String = "com.miberen.view.wpoints"
        private const val VIEW_WITH_POINTS_IDS: String = "com.miberen.view.wpoints_ids"
        private const val VIEW_MEASUREMENT: String = "measurement"
        private const val VIEW_NEW_MSGS: String = "view_new_msgs"
        const val BD_MEASURE_WPS: String = "measure_wps"
        private const val BD_CALC_ROUTE: String = "calc_route"
        private const val BD_EDIT_ROUTE: String = "com.miberen.edit.route"
        private const val BD_FTS_ITEM: String = "com.miberen.view.vector_fts"
        private const val BD_AREA_MANAGER: String = "bd_am"

        // extra keys used with the KEY_WHAT values:
        private const val KEY_SHOW_MAP: String = "centerMapOnTrack"
        const val KEY_POINT_IDS: String = "wps_ids"
        private const val KEY_TRACK_ID: String = "trackId"
        private const val KEY_TRACK_IDS: String = "trackIds"
        private const val KEY_TRACK_SEGMENT_IDX: String = "track.segment"
        private const val KEY_BBOX: String = "bbox"
        private const val KEY_BLOCK_DL_ID: String = "blkDlId"
        private const val KEY_SEARCH_RESULTS: String = "searchResults"
        private const val KEY_MEASURE_INFO_ID: String = "measure_info_id"
        private const val KEY_ROUTE_IDS: String = "routeIds"
        private const val KEY_WPS_IDS = "wps_ids"
        private const val KEY_SHAPE_ID: String = "shapeId"

        private const val APP_PREFS_KEY_OVERZOOM_HINT = "overzoom_hint"

        /**
         * This is held in the companion, so one value is shared by every instance in the process
         * and outlives any single activity.
         */
        private var lastLayerInfo: LayerAddedOrUpdatedInfo? = null

        fun setLastLayerInfo(info: LayerAddedOrUpdatedInfo) {
            lastLayerInfo = info
        }
    }

}

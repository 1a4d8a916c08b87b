package com.miberen.mapapp

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.IBinder
import android.view.Menu
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.layers.WaypointMarker
import com.miberen.mapapp.layers.WaypointOverlay
import com.miberen.mapapp.manager.BulkDownloadManager
import com.miberen.mapapp.manager.LayerManager
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.ui.SMZoomControls
import dialogs.ChoiceDialog
import dialogs.DialogCallback
import dialogs.InputDialog
import dialogs.ListDialog
import dialogs.MapMessageDialog
import dialogs.WayPointFoldersDialog
import geo.GeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import managers.ExportManager
import managers.RouteManager
import managers.TrackManager
import managers.WayPointManager
import util.FragmentLauncher
import unnamed.Logger

abstract class TileMapActivity : MapBaseActivity(), TileMapViewCallback, MapHost,
        ActivityContent.Callback,
        TrackListFragment.Callback,
        SharedPreferences.OnSharedPreferenceChangeListener,
        MapMessageDialog.Callback,
        ListDialog.Callback,
        InputDialog.Callback,
        ChoiceDialog.Callback,
        ExpandableListViewDialogFragment.Callback,
        DialogCallback,
        MapSyncListener,
        TiledMapLayer.TileLoadCallback {

    lateinit var toolbar: Toolbar
    lateinit var drawerLayout: DrawerLayout

    private var mapController: MapSyncTask? = null

    private var bottom: Boolean = false
    lateinit var mapContainer: RelativeLayout

    private var exitHintShown = false

    lateinit var mapView: ScreenTileMapView2
    lateinit var zoomControls: SMZoomControls

    private var currentLayerId = 0L
    private var layerIdOverride = -1L
    private val mapState = ActionQueue()

    private var datafieldContainer: OnMapDatafieldContainer? = null

    private var overlayManager: OverlayManager? = null
    private var trackingController: LocationSyncState? = null

    private val layerList = ArrayList<Any>()

    private var hasMapCenter = false
    private var isPaused: Boolean = false
    private var map_in_sync: Boolean = true
    private var need_check_loc_sync: Boolean = false
    private var northup: Boolean = true

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    class CenterZoom(val center: GeoPoint, val zoom: Int)

    private enum class Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    override fun handleActivityResult(requestCode: Int, data: Intent?) {
        super.handleActivityResult(requestCode, data)
        when (requestCode) {

            2314 -> reloadMap()

            2315 -> clearOverlayAtMaxZoom()

            2316 -> data?.apply {
                val lai = getParcelableExtra<LayerAddedOrUpdatedInfo>("layer_info")
                lai?.apply { applyLayerUpdate(lai) }
            }

            34543 -> {
                val wpId = data?.getLongExtra("wpId", -1L)
                // -1 means no waypoint id came back, and a null intent yields null; both are
                // ignored.
                if (wpId != null && wpId != -1L) {
                    // The waypoint lookup runs on the IO dispatcher; the measure controller
                    // reloads on Main only after that lookup has finished.
                    CoroutineScope(Dispatchers.Main).launch {
                        withContext(Dispatchers.IO) {
                            val latestWayPoint = WayPointManager.get(this@TileMapActivity).findById(wpId)
                            if (latestWayPoint != null) {
                                (overlayManager?.getOverlay(2) as? WaypointOverlay)?.addPoint(latestWayPoint)
                            }
                        }
                        getMeasureController()?.reload()
                    }
                }
            }

            623476 -> {
                // Returns from handleActivityResult altogether when no tiled overlay is shown.
                val overlay = mapView.tiledOverlay ?: return
                if (overlay is MapLayer) {
                    centerOnBox(overlay.getBoundingBox())
                }
            }

            623477 -> {
                val overlay = mapView.tiledOverlay ?: return
                val prevZoom = mapView.zoomLevel
                // Below the overlay's minimum zoom the map jumps to that minimum; at any other
                // zoom it is set to the overlay's maximum.
                if (prevZoom < overlay.getMinZoomLevel()) {
                    mapView.setZoom(overlay.getMinZoomLevel())
                } else {
                    mapView.setZoom(overlay.getMaxZoomLevel())
                }
                mapView.redraw()
            }
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // Without a tracking controller the tap is not consumed.
        return trackingController?.onSingleTap(e) ?: false
    }

    protected open fun getThemeResId(dialog: Boolean): Int {
        return if (bottom) ResIds.bottomToolbar else ResIds.topToolbar
    }

    private inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            // Only a newly available network triggers a redraw; losing it just marks the map
            // offline.
            mapView.setOffline(false)
            mapView.redraw()
        }

        override fun onLost(network: Network) {
            mapView.setOffline(true)
        }

        override fun onUnavailable() {
            mapView.setOffline(true)
        }
    }

    fun openAddWaypointFromCoordinates(lat: Double, lon: Double) {
        Intent(this, AddWaypointFromCoordinatesActivity::class.java).also { intent ->
            intent.putExtra("coords.latlon", doubleArrayOf(lat, lon))
            startActivity(intent)
        }
    }

    override fun onIdsSelected(ids: LongArray) {
        showLayerIds(ids, true)
    }

    /**
     * Compute the center of a [BBox84] and the appropriate zoom level to see the entire [BBox84],
     * limited to the zoom range of the current map layer.
     *
     * @param bbox the [BBox84]
     * @param zoomDecreaser the value added to the computed zoom level
     */
    protected fun computeCenterZoom(bbox: BBox84, zoomDecreaser: Int): CenterZoom {
        // Example: if computeZoom gives 12 and zoomDecreaser is -1, boxZoom is 11; with layer
        // zooms 3..18 and uniqueTileZoomLevel 2 the result is min(18, max(2, max(3, 11))) = 11,
        // and a boxZoom of 20 would become 18.
        val boxZoom = mapView.computeZoom(bbox) + zoomDecreaser

        val layer = mapView.tiledMapLayer
        // The lower bounds are applied first and the maximum last, so if uniqueTileZoomLevel
        // exceeds the layer maximum, the maximum wins; without a layer the range is 0..16.
        val finalZoom = Math.min(layer?.getMaxZoomLevel() ?: 16,
                Math.max(mapView.uniqueTileZoomLevel, Math.max(layer?.getMinZoomLevel() ?: 0, boxZoom)))
        return CenterZoom(bbox.getCenter(), finalZoom)
    }

    /**
     * Clears the map tiles when the map is shown at the maximum zoom level of the current layer
     * and refreshes the tracking controller.
     */
    fun clearOverlayAtMaxZoom() {
        // Tiles are cleared and reloaded only at the layer's maximum zoom; the tracking controller
        // is refreshed in every case.
        mapView.tiledMapLayer?.also { layer ->
            if (mapView.zoomLevel == layer.getMaxZoomLevel()) {
                mapView.clearTiles()
                mapView.reloadTiles(null)
            }
        }

        trackingController?.refresh()
    }

    override fun handleOverlayResult(requestCode: Int, data: Intent?) {
        super.handleOverlayResult(requestCode, data)
        when (requestCode) {
            623476, 623477 -> {
                setOverlayLayer(null)
                mapView.redraw()
                // The overlay state fragment is removed after the overlay is cleared and the map
                // redrawn.
                supportFragmentManager.findFragmentByTag("frg_toverlay_state")?.also { fragment ->
                    supportFragmentManager.beginTransaction().remove(fragment).commit()
                }
            }
        }
    }

    fun showWaypointFolders(wpId: Long) {
        val f = WayPointFoldersDialog()
        f.arguments = Bundle().apply {
            putBoolean("show_folders", true)
            putLong("wpId", wpId)
        }
        FragmentLauncher.show(this, f)
    }

    companion object {
        /**
         * Held in the companion object, so it outlives this activity instance and is picked up by
         * the next onResume.
         */
        private var pendingLayerInfo: LayerAddedOrUpdatedInfo? = null

        fun onLayerAddedOrUpdated(info: LayerAddedOrUpdatedInfo) {
            pendingLayerInfo = info
        }
    }

    override fun onPause() {
        super.onPause()

        Logger.i("TileMapActivity: onPause()")

        // Pending state is cleared on every pause, so onResume applies only values set after this
        // point.
        PendingMapState.setLayerId(-1L)
        PendingMapState.setSelectedIds(null)
        PendingMapState.setPendingIds(null)

        unbindTrackingService()

        savePreferences()

        datafieldContainer?.onPause()

        mapController?.stop()

        // Managers are shut down only when the activity is really finishing, not on rotation or
        // when it goes to the background.
        if (isFinishing) {
            Logger.i("TileMapActivity: shutDown()")
            LayerManager.shutdown()
            WayPointManager.shutdown()
            TrackManager.shutdown()
            ExportManager.shutdown()
            BulkDownloadManager.shutdown()
            RouteManager.shutdown()
            PendingErrors.shutdown()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(15)?.also { item ->
            item.isVisible = !isServiceStopped() && datafieldContainer?.shown == false
        }
        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Logger.i("TileMapView: onRestoreInstanceState()")
        overlayManager?.also { oM ->
            oM.restoreState(this, savedInstanceState)
        }
        if (savedInstanceState.containsKey("bkey.prev.layer.id")) {
            layerIdOverride = savedInstanceState.getLong("bkey.prev.layer.id")
        }
        if(savedInstanceState.containsKey("bkey.need_check_loc_sync")) {
            need_check_loc_sync = savedInstanceState.getBoolean("bkey.need_check_loc_sync")
            if(need_check_loc_sync) {
                // The northup flag is saved inverted below and inverted again here, so the round
                // trip gives back the value it had; both flags are read only when
                // need_check_loc_sync was saved as true.
                savedInstanceState.getBoolean("bkey.map_in_sync").also { map_in_sync = it }
                northup = !savedInstanceState.getBoolean("bkey.map_northup")
            }
        }

        trackingController?.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        Logger.i("TileMapActivity: onResume()")

        // Binding to the tracking service is skipped while isPaused is set.
        if (!isPaused) {
            bindService(Intent(this, TrackingService::class.java), serviceConnection, BIND_AUTO_CREATE)
        }

        overlayManager?.apply {
            if (PendingMapState.layerId != -1L) {
                restoreLayer(this@TileMapActivity, PendingMapState.layerId)
            }
            PendingMapState.selectedIds?.also { items ->
                restoreSelected(items)
            }
            PendingMapState.pendingIds?.also { items ->
                restorePending(items)
            }
        }

        // -1 means no waypoint is pending; it is reset to -1 after handling so the waypoint is
        // added only once.
        if (PendingMapState.wayPointId != -1L) {
            overlayManager?.also { oM ->
                val wp = WayPointManager.get(this).findById(PendingMapState.wayPointId)
                if (wp != null) {
                    (oM.getOverlay(2) as WaypointOverlay).addPoint(wp)
                    if (oM.hasOverlay(24)) {
                        oM.removeOverlay(24)
                    }
                    mapView.redraw()
                }
            }
            PendingMapState.setWayPointId(-1L)
        }

        overlayManager?.also { oM ->
            if (PendingMapState.waypoints.isNotEmpty()) {
                val wpo = (oM.getOverlay(2) as WaypointOverlay)
                PendingMapState.waypoints.forEach { wp ->
                    wpo.addPoint(wp)
                }
            }
            if (PendingMapState.waypointsRemove.isNotEmpty()) {
                val wpo = (oM.getOverlay(2) as WaypointOverlay)
                PendingMapState.waypointsRemove.forEach { wp ->
                    wpo.removePoint(wp.id)
                }
            }
        }

        exitHintShown = false

        if (hasMapCenter) {
            onZoomLevelChanged(mapView.zoomLevel)
        }

        mapController?.start()

        val errors = PendingErrors.get(this)
        // A pending error message takes precedence: the layer info is shown only when there is no
        // message, and the message is cleared so it appears once.
        if (errors.message != null) {
            val dialog = MapMessageDialog()
            dialog.arguments = Bundle().apply {
                putString("msg", errors.message)
                putBoolean("bt.neg.visible", false)
            }
            FragmentLauncher.show(this, dialog)
            errors.setMessage(null)
        } else if (pendingLayerInfo != null) {
            showPendingLayerInfo()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        overlayManager?.apply {
            saveState(outState)
        }

        mapView.tiledOverlay?.also { overlay ->
            outState.putLong("bkey.overlay.id", overlay.getId())
        }

        // layerIdOverride is written only when set, so a missing key on restore leaves the default
        // -1.
        if (layerIdOverride != -1L) {
            outState.putLong("bkey.prev.layer.id", layerIdOverride)
        }
        if(need_check_loc_sync) {
            outState.putBoolean("bkey.need_check_loc_sync", true)
            outState.putBoolean("bkey.map_in_sync", map_in_sync)
            // Stored negated, to match the inversion on restore; changing one side alone flips the
            // map orientation after recreation.
            outState.putBoolean("bkey.map_northup", !northup)
        }
        trackingController?.saveState(outState)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, prefKey: String?) {
        // Calls with a null preferences object or key are ignored, and nothing is redrawn.
        if (sharedPreferences == null) return
        if (prefKey == null) return
        var updateMap = true

        when (prefKey) {
            "map_tb_bottom" -> {
                // recreate() rebuilds the activity with the new toolbar position, so the redraw at
                // the end is skipped.
                bottom = sharedPreferences.getBoolean(prefKey, false)
                recreate()
                updateMap = false
            }

            "cb_keep_display_active" -> mapView.setKeepScreenOn(sharedPreferences.getBoolean(prefKey, false))

            "cb_zoom_animation" -> mapView.setShowZoomAnimation(sharedPreferences.getBoolean(prefKey, true))

            "cb_dovl_on_zoom" -> mapView.setOverlayFlag(32, sharedPreferences.getBoolean(prefKey, true))

            "cb_map_pinch_rotate" -> mapView.setOverlayFlag(8, sharedPreferences.getBoolean(prefKey, true))

            "cb_overzoom" -> mapView.setOverlayFlag(16, sharedPreferences.getBoolean(prefKey, true))

            "cb_tap_zoom" -> mapView.setTapZoomEnabled(sharedPreferences.getBoolean(prefKey, false))

            "pref_list_map_zoombuttons_type" -> {
                zoomControls.setType(if (sharedPreferences.getString(prefKey, "normal") == "large") {
                    SMZoomControls.Type.Large
                } else {
                    SMZoomControls.Type.Normal
                })
            }

            "pref_list_map_orientation" -> {
                // northup is true only for "track_up", which is also the default.
                northup = sharedPreferences.getString(prefKey, "track_up") == "track_up"
            }

            "cb_scale" -> {
                if (sharedPreferences.getBoolean(prefKey, false)) {
                    updateScaleOverlay()
                } else {
                    overlayManager?.removeOverlay(11)
                }
            }

            "map.scale" -> {
                // A scale change is applied only while map scaling is enabled.
                if (mapView.isMapScaleEnabled) {
                    applyMapScale(sharedPreferences.getFloat("map.scale", 1.0F))
                }
            }

            "cb_units_list", "cb_units_compass_list" -> {
                overlayManager?.also { oM ->
                    if (oM.hasOverlay(24)) {
                        (oM.getOverlay(24) as WaypointMarker?)?.refresh()
                    }
                }
            }
        }

        // The tracking controller receives every changed key, including ones not handled above.
        trackingController?.onPreferenceChanged(sharedPreferences, prefKey)
        if (updateMap) {
            mapView.redraw()
        }
    }

}

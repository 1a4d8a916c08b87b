package com.miberen.mapapp

import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.RemoteException
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.Toolbar
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.layers.LocationMarkerLayer
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.ui.FadeButton
import com.miberen.mapapp.ui.NorthUpButton
import com.miberen.mapapp.ui.SMZoomControls
import com.miberen.mapapp.view.WideSeekbar
import dialogs.ChoiceDialogFragment
import dialogs.ConfirmDialogFragment
import dialogs.DialogResultListener
import dialogs.HintDialogFragment
import dialogs.InputDialogFragment
import dialogs.ListDialogFragment
import geo.GeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ActivityUtils
import util.BitFlags
import unnamed.DialogUtils
import unnamed.Logger
import util.ViewFader

abstract class TileMapActivity : TrackingServiceActivity(), TileMapViewCallback, MapActivityHost,
    ActivityContent.Callback, TrackListFragment.Callback,
    SharedPreferences.OnSharedPreferenceChangeListener, ListDialogFragment.Callback,
    InputDialogFragment.Callback, ChoiceDialogFragment.Callback, ConfirmDialogFragment.Callback, ExpandableListViewDialogFragment.ExpandableListViewDialogFragmentCallback,
    DialogResultListener, MapLayerListener, TiledMapLayer.TileLoadCallback {

    private var rotateMapWithHeading = true
    private var locationFollowEnabled = false

    private lateinit var viewSwitcherOverlayOpacity: ViewSwitcher
    private lateinit var seekbarOverlayOpacity: WideSeekbar
    private lateinit var northUpButton: NorthUpButton
    private lateinit var tvZoomScale: TextView
    private lateinit var tvOverZoom: TextView

    private var zoomInButton: ImageButton? = null
    private var zoomOutButton: ImageButton? = null

    lateinit var mapView: ScreenTileMapView2
    lateinit var zoomControls: SMZoomControls

    private var trackingController: LocationSyncState? = null
    private var mapLegend: MapLegendFragment? = null

    private var pendingAction: Runnable? = null

    lateinit var mapContainer: RelativeLayout

    lateinit var toolbar: Toolbar

    private var currentLayerId = 0L

    private var overlayManager: OverlayCollection? = null

    private val mapState = ActionQueue()

    private var serviceStateEnabled = false
    private lateinit var locationSyncButton: FadeButton

    private var lastRenderTime: Long = 0

    private inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            mapView.offline = true
        }

        override fun onAvailable(network: Network) {
            // Refresh after coming back online so that the map redraws with network access.
            mapView.offline = false
            mapView.refresh()
        }

        override fun onUnavailable() {
            mapView.offline = true
        }
    }

    /**
     * True if no tracking service is bound or the tracking service is idle.
     */
    private val isServiceStopped: Boolean
        get() {
            if (getTrackingService() != null) {
                try {
                    // A state of 0 means idle; if the remote call fails, the exception is logged
                    // and the getter falls through to true.
                    return getTrackingService()?.getState() == 0
                } catch (e: RemoteException) {
                    Logger.logException(e)
                }
            }
            return true
        }

    // the state flags 384 are only checked while serviceStateEnabled is set
    private val isServiceStarted: Boolean
        get() = if (serviceStateEnabled) BitFlags.isSet(getTrackingService()?.getState()
            ?: 0, 384) else false

    /**
     * Loads the bounds of the given overlay in the background.
     *
     * @param id the overlay id
     * @param mode the overlay mode
     * @param zoomToFit should we zoom to show the overlay
     */
    private fun refreshOverlayBounds(id: Long, mode: Int, zoomToFit: Boolean) {
        // Without an overlay manager nothing is loaded, and the progress dialog is not dismissed
        // here.
        val manager = overlayManager ?: return
        CoroutineScope(Dispatchers.Main).launch {
            val bbox = withContext(Dispatchers.IO) {
                TrackStatsCoroutine(this@TileMapActivity, manager, id, mode, zoomToFit)
            }

            // The IO work can finish after the activity has gone away; once it is no longer
            // active, no dialog or view is touched.
            if (!ActivityUtils.isActive(this@TileMapActivity)) {
                return@launch
            }

            // The progress dialog is dismissed only after the bounds are loaded, and only while
            // the activity is still active.
            dismissProgressDialog()

            if (zoomToFit && bbox != null) {
                zoomToBox(bbox, -1)
            }

            mapView.invalidate()
        }
    }

    private fun onZoomButtonClick(view: View) {
        handleZoomButton()
    }

    private fun centerOnPoints(points: MutableList<AGeoPoint>?) {
        if (points == null) {
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            prepareBackgroundLoad()

            val cz = withContext(Dispatchers.IO) {
                OverlayBoundsUpdateTask(this@TileMapActivity, points)
            }

            if (!ActivityUtils.isActive(this@TileMapActivity)) {
                return@launch
            }

            // A null result leaves the map center and zoom unchanged.
            cz?.let {
                mapView.setMapCenter(cz.center)
                mapView.setZoomLevel(cz.zoom)
                mapView.invalidate()
            }
        }
    }

    /**
     * Update the map bounds for the given overlays (identified by their ids).
     *
     * @param ids the overlay ids
     * @param zoomToFit should we zoom to show all the given overlays
     */
    private fun updateBoundsForIds(ids: LongArray, zoomToFit: Boolean) {
        // An empty id array starts no background work.
        if (ids.isEmpty()) {
            return
        }

        val manager = overlayManager ?: return
        CoroutineScope(Dispatchers.Main).launch {
            val bbox = withContext(Dispatchers.IO) {
                TrackBoundsCoroutine(manager, ids, this@TileMapActivity, zoomToFit)
            }

            if (!ActivityUtils.isActive(this@TileMapActivity)) {
                return@launch
            }

            if (zoomToFit && bbox != null) {
                zoomToBox(bbox, -1)
            }

            mapView.invalidate()
        }
    }

    /**
     * Update zoom scale / over zoom label.
     */
    private fun updateZoomLabels(zoomScale: Float, overZoom: Int) {
        // For example, a scale of 2.0 shows "2.0x". At 1 or below the label is INVISIBLE, so it
        // keeps its space in the layout.
        if (zoomScale > 1) {
            tvZoomScale.text = "${zoomScale}x"
            tvZoomScale.visibility = View.VISIBLE
        } else {
            tvZoomScale.visibility = View.INVISIBLE
        }

        // For example, an over zoom of 3 shows "+3". At 0 or below the label is hidden without a
        // fade.
        if (overZoom > 0) {
            tvOverZoom.text = "+$overZoom"
            ViewFader.fadeIn(this, tvOverZoom)
        } else {
            tvOverZoom.visibility = View.INVISIBLE
        }
    }

    private fun createCenterRunnable(gp: GeoPoint): Runnable {
        return Runnable { showMapLocationMarker(gp) }
    }

    private fun showLocationSyncButton() {
        showViewOnUiThread(locationSyncButton)
    }

    private fun createSearchResultsRunnable(searchResults: List<AGeoPoint>): Runnable {
        return Runnable { showSearchResults(searchResults) }
    }

    private fun handleBack() {
        if (!locationFollowEnabled) {
            TrackingServiceUtils.onLocationRequested(this, getTrackingService())
        } else {
            setFollowLocation(true)
        }
    }

    /**
     * Unless given otherwise, the marker uses the "map location" label and zoom level 12.
     */
    private fun showMapLocationMarker(gp: GeoPoint, label: String = getString(R.string.map_location), zoom: Int = 12) {
        val point = AGeoPoint(gp)
        // layer 25 holds the location marker
        val markerLayer = overlayManager?.getLayer(25) as LocationMarkerLayer?
        markerLayer?.setLocation(point)
        val view = mapView
        view.setMapCenter(gp)
        view.setZoomLevel(zoom)
        view.invalidate()
        // The tracking controller is given the same point as the marker layer, so both stay in
        // step.
        trackingController?.setLocation(point)
    }

    private fun createCenterOnPointsRunnable(wPoints: MutableList<AGeoPoint>): Runnable {
        return Runnable { centerOnPoints(wPoints) }
    }

    private fun createLoadWaypointsRunnable(wPointIDs: LongArray): Runnable {
        return Runnable { loadWaypoints(wPointIDs) }
    }

    data class CenterZoom(val center: GeoPoint, val zoom: Int)

    /**
     * Shows the opacity slider for a layer with base layer and overlay, hides it otherwise.
     */
    private fun updateOverlayOpacityBar(layer: TiledMapLayer?) {
        if (layer != null && layer.getLayerType() == TiledMapLayer.LayerType.BaseLayerAndOverlay) {
            // The seekbar's valueMapper must be a PercentValueMapper here; the cast throws
            // otherwise.
            seekbarOverlayOpacity.label = layer.getLabel(this)
            (seekbarOverlayOpacity.valueMapper as WideSeekbar.PercentValueMapper).setValue(layer.getOpacity())
            viewSwitcherOverlayOpacity.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden slider takes no room in the layout.
            viewSwitcherOverlayOpacity.visibility = View.GONE
        }
    }

    /**
     * Removes the first fragment found for the given tags.
     */
    private fun removeFragmentByTag(vararg tags: String): Boolean {
        val fm = supportFragmentManager
        for (tag in tags) {
            // Only the first fragment found is removed; tags after a match are never looked up.
            fm.findFragmentByTag(tag)?.let { f ->
                fm.beginTransaction().setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit).remove(f).commit()
                return true
            }
        }
        return false
    }

    /**
     * Update the map bounds for the given tracks.
     *
     * @param ids the track ids
     */
    private fun updateBoundsForTracks(ids: LongArray) {
        val manager = overlayManager ?: return
        CoroutineScope(Dispatchers.Main).launch {
            val bbox = withContext(Dispatchers.IO) {
                RouteRedrawCoroutine(manager, ids)
            }

            if (!ActivityUtils.isActive(this@TileMapActivity)) {
                return@launch
            }

            if (bbox != null) {
                zoomToBox(bbox, -1)
            }

            // With exactly one id that track is selected; with several ids, and also with an empty
            // array, all tracks are shown instead.
            if (ids.size == 1) {
                // one track id is available
                if (getTrackingService()?.let { !BitFlags.isSet(it.getState(), 3168) } == true) {
                    val sync = measureController
                    sync?.selectTrack(ids.first())
                }
            } else {
                measureController?.showAllTracks()
            }
        }
    }

    private fun onNorthUpClick(view: View) {
        // state flags of the tracking service that allow toggling the map rotation
        val mask = 7808
        try {
            // A missing tracking service also ends up here as false, so the else branch runs: the
            // map snaps back to north and the button flashes.
            if (getTrackingService()?.let { BitFlags.isSet(it.getState(), mask) } == true) {
                rotateMapWithHeading = !rotateMapWithHeading
                northUpButton.setNorthUpMode(!rotateMapWithHeading)
                // Only turning rotation off resets the map at once; turning it on waits for the
                // next heading update to rotate the map.
                if (!rotateMapWithHeading) {
                    mapView.setMapRotation(0f, true)
                    mapView.refresh()
                }
            } else {
                mapView.setMapRotation(0f, true)
                mapView.refresh()
                ViewFader.flash(this, northUpButton)
            }
        } catch (e: RemoteException) {
            Logger.logException(e)
        }

    }

    private fun onPanelToggle(view: View) {
        showScaleFragment()
    }

    private fun onDrawerClick(view: View) {
        getDrawerLayout().openDrawer(Gravity.RIGHT)
    }

    private fun onResetOverlay(view: View) {
        // Returns to child 0 so that the opacity slider is hidden again after the reset.
        viewSwitcherOverlayOpacity.displayedChild = 0
        enableOverlayLayer()
        mapView.refresh()
    }

    private fun toggleOverlayOpacity(view: View) {
        // The switcher flips between child 0 and child 1. Child 1 is loaded with the current
        // overlay opacity before the overlay layer is restored.
        viewSwitcherOverlayOpacity.displayedChild = if (viewSwitcherOverlayOpacity.displayedChild == 0) 1 else 0

        if (viewSwitcherOverlayOpacity.displayedChild == 1) {
            val overlay = mapView.tiledOverlay
            if (overlay != null) {
                (seekbarOverlayOpacity.valueMapper as WideSeekbar.PercentValueMapper).setValue(overlay.getOpacity())
            }
            restoreOverlayLayer()
            mapView.refresh()
        }
    }

    private fun showOverzoomHint(view: View) {
        // The pref key checked here must match "pref_key" in the extras. Once the hint is no
        // longer shown, a click clears the over zoom instead.
        if (HintDialogFragment.shouldShow(this, "overzoom_tv_hint")) {
            val frag = HintDialogFragment()
            val extras = Bundle()
            extras.putString("title", getString(R.string.overzoom_tv_hint_title))
            extras.putString("msg", getString(R.string.overzoom_tv_hint_msg))
            extras.putString("pref_key", "overzoom_tv_hint")

            frag.arguments = extras

            DialogUtils.showDialog(this, frag)
        } else {
            mapView.clearOverZoom()
        }
    }

    private fun postUpdateMode(mode: Int) {
        updateMode(mode)
    }

    private fun postRequestChanged(requestCode: Int) {
        onRequestChanged(requestCode)
    }

    private enum class Direction {
        UP, DOWN, LEFT, RIGHT
    }

    companion object {

        fun onLayerAddedOrUpdated(layerInfo: LayerAddedOrUpdatedInfo) {
            setLastLayerInfo(layerInfo)
        }
    }
}

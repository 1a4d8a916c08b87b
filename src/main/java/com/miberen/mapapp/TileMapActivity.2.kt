package com.miberen.mapapp

import C.GeoPoint
import N.BitFlags
import N.DialogHelper
import unnamed.Logger
import N.SmoothingFilter
import N.ViewFader
import android.content.SharedPreferences
import android.location.Location
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Network
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import com.miberen.mapapp.ActionQueue.TrackingMode
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.layers.ScalebarOverlay
import com.miberen.mapapp.model.Orientation
import com.miberen.mapapp.ui.AProgressbar
import com.miberen.mapapp.ui.FadeButton
import com.miberen.mapapp.ui.NorthUpButton
import com.miberen.mapapp.ui.SMZoomControls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import n.AnimRes
import n.BoolRes
import n.DimenResources
import p.BottomToolbarCallback
import p.DatafieldDialog
import p.LayerPickerDialog
import p.MeasureDialog
import p.ScaleDialog

abstract class TileMapActivity : BaseMapActivity(),
    TileMapViewCallback,
    MapGestureListener,
    TileLoader.Callback,
    SharedPreferenceHelper.Callback,
    SharedPreferences.OnSharedPreferenceChangeListener,
    DatafieldDialog.Callback,
    LayerPickerDialog.Callback,
    MeasureDialog.Callback,
    ScaleDialog.Callback,
    ExpandableListViewDialogFragment.ExpandableListViewDialogFragmentCallback,
    BottomToolbarCallback,
    LocationCallback,
    TiledMapLayer.Listener {

    companion object {
        fun layerAddedOrUpdated(info: LayerAddedOrUpdatedInfo) {
            setLastLayerInfo(info)
        }
    }

    lateinit var mapView: ScreenTileMapView2
    lateinit var mapContainer: RelativeLayout

    private var extraOffset: Float = 0f

    private lateinit var northUpButton: NorthUpButton
    private var lastLocation: Location? = null
    private var active: Boolean = true

    /** Used to store the center-point anchor with some zoom-level info. */
    class CenterZoom(val center: GeoPoint, val zoom: Int)

    private var datafieldContainer: OnMapDatafieldContainer? = null
    private var datafieldHeight = 0f

    private var overlayManager: OverlayManager? = null

    private lateinit var locationSyncButton: FadeButton

    private lateinit var statusContainer: View

    private lateinit var statusPgrBar: AProgressbar
    private lateinit var statusTV: TextView

    private var isStarted = false
    private var startupHintEnabled = false

    private var trackingController: LocationSyncState? = null

    private var trackingModeActive = false

    private val mapState = ActionQueue()

    lateinit var zoomControls: SMZoomControls

    private lateinit var attributionContainer: LinearLayout

    private var headingUp = true

    private val canRoute = false
    private val coroutineScope = SmoothingFilter(75)

    private lateinit var viewSwitcher: ViewSwitcher

    private lateinit var btInfo: View

    private var bottomToolbar = false

    private var initialZoomApplied = false
    private var accuracyZoomApplied = false

    private var currentLayerId = 0L

    private enum class Direction {
        UP, DOWN, LEFT, RIGHT
    }

    /** Marks the map view offline or online as the network state changes. */
    private inner class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            // Regaining the network refreshes tiles. Losing it only marks the view offline.
            mapView.setOffline(false)
            mapView.refreshTiles()
        }

        override fun onLost(network: Network) {
            mapView.setOffline(true)
        }

        override fun onUnavailable() {
            mapView.setOffline(true)
        }
    }

    private fun toggleOverlayStateFragment(show: Boolean, layer: TiledMapLayer?) {
        val fm = supportFragmentManager
        // A single tag is used, so the fragment is added once. Later show calls only swap its
        // layer, and a null layer keeps the current one.
        val frg = fm.findFragmentByTag("frg_toverlay_state")

        if (show) {
            // Falls back to mapContainer when there is no overlay container.
            val container = mapContainer.findViewById<View>(IdRes.OVERLAY_CONTAINER) ?: mapContainer
            val id = container.id

            if (frg == null) {
                fm.beginTransaction().setCustomAnimations(AnimRes.ENTER, AnimRes.EXIT)
                    .add(id, OverlayStateFragment(), "frg_toverlay_state")
                    .commit()
            } else {
                layer?.let { (frg as OverlayStateFragment).layer = it }
            }
        } else if (frg != null) {
            fm.beginTransaction().remove(frg).commit()
        }
    }

    private fun loadAndShowTracks(trackIds: LongArray) {
        CoroutineScope(Dispatchers.Main).launch {
            // Loads on IO and applies on Main. A null or empty result applies nothing.
            withContext(Dispatchers.IO) { MapLoadTask(this@TileMapActivity, trackIds) }?.takeIf { it.isNotEmpty() }?.let {
                applyOverlayList(it)
            }
        }
    }

    private fun onTrackingChangedAck(state: Int, typeAttrs: Int) {
        currentMenu()?.close()

        trackingModeActive = false

        var mode = TrackingMode.Undefined

        overlayManager?.updateTracking(trackingBinder(), state, typeAttrs)

        var startDatafields = BitFlags.isSet(state, 128)
        if (startDatafields) {
            trackingModeActive = true
            mode = TrackingMode.Track
        } else {
            val hasTrack = BitFlags.isSet(state, 256)
            startDatafields = if (hasTrack) {
                false
            } else {
                false
            }
        }

        updateStatusView(state)

        var routingDirections = false
        var hasFix = false
        // Checks run in a fixed order (512, 1024, 2048, 4096) and the first set bit decides the
        // mode, overriding the Track mode chosen from bit 128 above.
        if (BitFlags.isSet(state, 512)) {
            mode = TrackingMode.Goto
            trackingModeActive = true
            startDatafields = true
        } else if (BitFlags.isSet(state, 1024)) {
            mode = TrackingMode.P2PRouteNavigation
            // Raises the zoom to 16 only when it is lower and the layer can show 16. A closer zoom
            // is never reduced.
            if (mapView.zoomLevel < 16) {
                val tl = mapView.tiledMapLayer
                if (tl != null && tl.maxZoom() >= 16) {
                    setMapZoom(16)
                }
            }

            startDatafields = true
            trackingModeActive = true
        } else if (BitFlags.isSet(state, 2048)) {
            mode = TrackingMode.Navigation
            if (mapView.zoomLevel < 16) {
                val tl = mapView.tiledMapLayer
                if (tl != null && tl.maxZoom() >= 16) {
                    setMapZoom(16)
                }
            }
            trackingModeActive = true
            routingDirections = true
        } else if (BitFlags.isSet(state, 4096)) {
            mode = TrackingMode.LocateMe
            trackingModeActive = true
            hasFix = true
        }

        // Pushes the binder's current location once, so datafields or directions have a position
        // at once. A RemoteException is only logged.
        if (startDatafields || routingDirections) {
            try {
                trackingBinder()?.currentLocation()?.let { l ->
                    updateLocationAndOverlays(l, null, false)
                }
            } catch (rex: RemoteException) {
                Logger.logException(rex)
            }
        }
        // Datafields are requested for datafield modes, routing directions or a locate-me fix.
        applyRecordingMode(state, startDatafields || routingDirections || hasFix, mode)
        updateBluetoothInfo(state)

        // Starts or stops the controller only when isDifferentBits reports a change under mask
        // 2112 between state and typeAttrs, so an unchanged ack leaves the controller alone.
        if (isDifferentBits(state, typeAttrs, 2112)) {
            if (BitFlags.isSet(state, 2112)) {
                trackingController?.start()
                trackingModeActive = true
            } else {
                trackingController?.stop()
            }
        }

        invalidateOptionsMenu()

        when {
            trackingModeActive -> {
                if (active) {
                    showLocationSyncButton()
                } else {
                    updateSyncButton()
                }
                updateMapControls()
                northUpButton.setNorthUpMode(!headingUp)
            }
            else -> showLocationSyncButton()
        }

        // Applies only while the pref is on (default true). State 0 selects the ring stream and
        // any other state the notification stream, for the hardware volume keys.
        if (sharedPrefs().getBoolean("cb_beep_on_fix", true)) {
            volumeControlStream = if (state == 0) {
                AudioManager.STREAM_RING
            } else {
                AudioManager.STREAM_NOTIFICATION
            }
        }
    }

    private fun initDatafieldContainer() {
        // Runs once only, because a ViewStub can be inflated a single time.
        if (null != datafieldContainer) return

        val stub = findViewById<ViewStub>(IdRes.DATAFIELD_STUB)
        val slp = stub.layoutParams as ViewGroup.MarginLayoutParams
        val useWideLayout = resources.getBoolean(BoolRes.DATAFIELD_ON_SIDE)
        val datafieldSize = OnMapDatafieldContainer.datafieldSize(this)

        slp.topMargin = resources.getDimensionPixelOffset(DimenResources.DATAFIELD_TOP_MARGIN)
        if (useWideLayout) {
            slp.width = datafieldSize.size
        } else {
            slp.height = datafieldSize.size
        }
        // In the side layout, only the width is set, so this keeps the stub's own height value.
        datafieldHeight = slp.height.toFloat()

        datafieldContainer = stub.inflate() as OnMapDatafieldContainer
        datafieldContainer?.setPositionInfo(
            when {
                useWideLayout -> ViewFader.Position.Left
                bottomToolbar -> ViewFader.Position.Top
                else -> ViewFader.Position.Bottom
            }
        )
        datafieldContainer?.setOnClickListener { onZoomButtonClick(this, it) }
        setDatafieldEnabled(true)
    }

    private fun disableFollowIfIdle() {
        try {
            // Leaves follow unchanged when there is no binder, the state is 0, or the binder call
            // fails.
            if (trackingBinder() == null || trackingBinder()?.trackingState() == 0) {
                return
            }
        } catch (e: RemoteException) {
            Logger.logException(e)
            return
        }
        if (active) {
            active = false
        }
    }

    private fun setFollowLocation(activateFollow: Boolean) {
        // Does nothing when the state is unchanged. Turning follow on recentres on the last known
        // fix.
        if (active != activateFollow) {
            active = activateFollow

            if (active && lastLocation != null) {
                mapView.setMapCenter(lastLocation!!)
                mapView.postInvalidate()
            }
            when {
                // The button label changes only when the controller confirms the matching follow
                // state. Otherwise the old text stays.
                active && trackingController?.isFollowEnabled() == true -> locationSyncButton.setText(ResourceIds.LOCATE_FOLLOW)
                !active && trackingController?.isFollowDisabled() == true -> locationSyncButton.setText(ResourceIds.LOCATE_IDLE)
            }
            if (activateFollow) {
                showLocationSyncButton()
            } else {
                updateSyncButton()
            }
        }
    }

    /** Returns false and shows a dialog if the tracking service is busy. */
    private fun checkTrackingIdle(): Boolean {
        // No binder counts as idle, and a RemoteException also falls through to true.
        if (trackingBinder() == null) return true
        try {
            val state = trackingBinder()?.trackingState() ?: 0
            if (TrackingActiveDialog.isTrackingActive(state)) {
                DialogHelper.showDialog(this, TrackingActiveDialog())
                return false
            }
        } catch (e: RemoteException) {
            Logger.logException(e)
        }
        return true
    }

    private fun setTiledOverlay2(overlay: TiledMapLayer?): Boolean {
        val currOverlay = mapView.tiledOverlay
        // Acts as a toggle. A non-null overlay whose id differs from the current one is set and
        // yields true. A null overlay, or the same id again, clears the overlay and yields false,
        // so calling twice with one layer sets it and then removes it.
        return if (overlay != null && (null == currOverlay || currOverlay.id() != overlay.id())) {
            setOverlayLayer(overlay)
            mapView.refreshTiles()
            true
        } else {
            setOverlayLayer(null)
            mapView.refreshTiles()
            false
        }
    }

    private fun updateLocationAndOverlays(location: Location?, orientation: Orientation?, center: Boolean = false, allowFollowLoc: Boolean = false) {
        if (isFinishing) return

        overlayManager?.updateLocation(location, orientation, center)

        if (location != null) {
            lastLocation = location

            // Zooms once to fit twice the reported accuracy, e.g. accuracy 25 m gives a 50 x 50 m
            // box. It needs a laid-out view (width > 0), and the flag is set only when the zoom
            // actually changes, so a fix that already matches leaves it retryable.
            if (allowFollowLoc && sharedPrefs().getString("pkey_wf_locate_me", "pref_wf_do_nothing") == "pref_wf_zoom_to_fit"
                && !accuracyZoomApplied && active && location.hasAccuracy() && mapView.width > 0) {
                val accurateEnough = location.accuracy * 2
                val newZoom = mapView.zoomForSize(accurateEnough, accurateEnough)
                if (mapView.zoomLevel != newZoom) {
                    setMapZoom(newZoom)
                    accuracyZoomApplied = true
                }
            }

            if (!active) {
                updateSyncButton()
                mapView.postInvalidate()
            } else {
                // The heading is applied only in heading-up mode and only from GPS_DELTA
                // orientation.
                if (headingUp && orientation?.source == Orientation.OrientationSource.GPS_DELTA) {
                    when {
                        canRoute -> {
                            val smoothed = coroutineScope.smooth(orientation.azimuth)
                            mapView.setMapHeading(smoothed, false)
                        }
                        else -> mapView.setMapHeading(orientation.azimuth, false)
                    }
                }
                mapView.setMapCenter(location)

                // The first centred fix without allowFollowLoc lifts the zoom to at least 12. The
                // flag is set even when the zoom was already 12 or more, so this happens once.
                if (!allowFollowLoc && !initialZoomApplied) {
                    if (mapView.zoomLevel < 12) {
                        setMapZoom(12)
                    }
                    initialZoomApplied = true
                }

                mapView.postInvalidate()

                showLocationSyncButton()
            }
        } else if (orientation != null) {
            mapView.postInvalidate()
        }
    }

    private fun updateBluetoothInfo(state: Int) {
        // Any bit of the mask hides btInfo. An INVISIBLE view is left untouched by both branches.
        val setOrUnset = BitFlags.isSet(state, 7808)
        if (setOrUnset && btInfo.visibility == View.VISIBLE) {
            btInfo.visibility = View.GONE
        } else if (!setOrUnset && btInfo.visibility == View.GONE) {
            btInfo.visibility = View.VISIBLE
        }
    }

    private fun showOnUiThread(view: View) {
        // GONE views are never faded in, so a hidden button stays hidden.
        if (view.visibility != View.GONE) {
            runOnUiThread { ViewFader.fadeIn(this, view) }
        }
    }

    /**
     * Runs the fader on the location-sync button, unless that button is gone.
     */
    private fun showLocationSyncButton() {
        showOnUiThread(locationSyncButton)
    }

    /**
     * Show the attribution that is related to the given map layer.
     */
    private fun showLayerAttribution(tiledMapLayer: TiledMapLayer) {
        val attrView = tiledMapLayer.createAttributionView(this, attributionContainer, layoutInflater)
        if (attrView != null) {
            // A null attribution view hides the container but keeps its old children.
            attributionContainer.removeAllViews()
            attributionContainer.addView(attrView)
            attributionContainer.visibility = View.VISIBLE
        } else {
            attributionContainer.visibility = View.GONE
        }
    }

    /**
     * Moves the map to the bounding-box of the given info, if there is one.
     */
    private fun applyTrackingBBox(info: TrackingInfo?) {
        if (info != null) {
            zoomToTrackingBox(info.bbox(), info.minZoom(), info.maxZoom())
        }
    }

    private fun updateStatusView(state: Int) {
        // The loading bits take precedence over the done bit 256.
        if (BitFlags.isSet(state, 54)) {
            statusTV.setText(ResourceIds.STATUS_LOADING)
            statusTV.visibility = View.VISIBLE
            statusPgrBar.visibility = View.VISIBLE
            statusPgrBar.isIndeterminate = true

            ViewFader.show(this, statusContainer)
        } else when {
            BitFlags.isSet(state, 256) -> {
                statusTV.setText(ResourceIds.STATUS_DONE)
                statusTV.visibility = View.VISIBLE
                statusPgrBar.visibility = View.GONE

                ViewFader.show(this, statusContainer)
            }
            statusContainer.visibility != View.GONE -> ViewFader.fadeIn(this, statusContainer)
        }
    }

    private fun applyRecordingMode(state: Int, hasFix: Boolean, mode: ActionQueue.TrackingMode) {
        var show = hasFix
        if (show) {
            // Uses a per-mode visibility pref (default true). A false value hides the datafields
            // even when a fix is present.
            val prefKey = mapState.visibilityPrefForMode(mode, "cb.df.record")
            if (sharedPrefs().getBoolean(prefKey, true)) {
                onDatafieldModeChanged(mode)
            } else {
                show = false
            }
        }
        setDatafieldVisible(show)
    }

    /** Shows the startup hint after a short delay while the tracking service is idle. */
    private fun showStartupHintIfIdle() {
        // The idle state is checked when the hint is posted, not when it runs 1500 ms later.
        if (resources.getBoolean(AppBoolRes.SHOW_STARTUP_HINT) && startupHintEnabled && isStarted && trackingBinder() != null) {
            if (trackingBinder()?.trackingState() == 0) {
                mapContainer.postDelayed({ StartupHint.show(this, appConfig().startupHint()) }, 1500L)
            }
        }
    }

    private fun updateScalebarOffset() {
        if (null != overlayManager) {
            val scalebarOverlay: ScalebarOverlay? = if (overlayManager!!.isOverlayActive(11)) {
                overlayManager?.getOverlay(11) as ScalebarOverlay
            } else {
                null
            }

            scalebarOverlay?.let {
                // Adds datafieldHeight only while the datafield container exists and is showing.
                val offset = if (datafieldContainer != null && datafieldContainer!!.isShowing()) 1 else 0
                if (!bottomToolbar) {
                    // Adds to the scalebar's present offset, e.g. offset 20, datafield height 120
                    // and extraOffset 0 give 140. Tiles are refreshed only when updateOffset
                    // reports a change.
                    val updated = it.updateOffset(it.offset() + (if (offset != 0) datafieldHeight else 0f) + extraOffset)
                    if (updated) mapView.refreshTiles()
                } else {
                    // With a bottom toolbar and the side datafield layout, the scalebar offset is
                    // left unchanged.
                    val useWideLayout = resources.getBoolean(BoolRes.DATAFIELD_ON_SIDE)
                    if (!useWideLayout && it.updateOffset(TileCachePaths.scalebarOffset(this, mapView, bottomToolbar))) {
                        mapView.refreshTiles()
                    }
                }
            }
        }
    }
}

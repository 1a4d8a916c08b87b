package com.miberen.mapapp

import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.RemoteException
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.layers.PoiOverlay
import com.miberen.mapapp.manager.LayerManager
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.search.SearchResult
import com.miberen.mapapp.ui.AProgressbar
import com.miberen.mapapp.ui.NorthUpButton
import com.miberen.mapapp.ui.ProgressFragment
import com.miberen.mapapp.ui.SMZoomControls
import com.miberen.mapapp.view.WideSeekbar
import com.miberen.mapapp.wizard.WizardResultHelper
import dialogs.BulkSelectDialogFragment
import dialogs.DialogEventListener
import dialogs.MultiChoiceDialogFragment
import dialogs.TextFieldsDialogFragment
import dialogs.ValueDialogFragment
import geo.GeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.NavigableRouteOverlay
import res.AnimRes
import res.BoolRes
import res.StringRes
import route.NavRoute
import util.ActivityHelper
import util.ActivityResultHelper
import util.LocationHelper
import unnamed.Logger
import util.ViewFader
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

abstract class TileMapActivity : TrackingServiceActivity(), TileMapViewCallback, MapLayerSelectionListener,
    ActivityContent.Callback, TrackListFragment.Callback, SharedPreferences.OnSharedPreferenceChangeListener,
    ValueDialogFragment.Callback, MultiChoiceDialogFragment.Callback, TextFieldsDialogFragment.Callback, BulkSelectDialogFragment.Callback,
    ExpandableListViewDialogFragment.ExpandableListViewDialogFragmentCallback, DialogEventListener, SelectionCallback, TiledMapLayer.TileLoadCallback {

    private lateinit var zoomCtrlsContainer: View
    lateinit var mapView: ScreenTileMapView2

    /**
     * The view visualizing the map zoom level.
     */
    lateinit var zoomControls: SMZoomControls
    private lateinit var zoomOutButton: ImageButton

    lateinit var mapContainer: RelativeLayout

    private lateinit var layerManager: LayerManager

    lateinit var toolbar: Toolbar
    private var bottomToolbar = false

    private var trackingController: LocationSyncState? = null

    private var destroyed = false

    private lateinit var progressBar: AProgressbar

    private var datafieldContainer: OnMapDatafieldContainer? = null

    private var flagX = false
    private var overlayManager: OverlayCollection? = null
    private var exitHintShown = false

    private var currentLayerId = 0L

    /**
     * TiledMapLayer ID to be used for a new layer in a TileMapActivity derived class.
     */
    protected var layerIdOverride = -1L

    private lateinit var overlayView: View
    private lateinit var seekbarOverlayOpacity: WideSeekbar

    private var mapController: MapSyncTask? = null

    private val navigationViewModel: Lazy<*>

    private lateinit var northUpButton: NorthUpButton
    private var lastLocation: Location? = null

    private var datafieldHidden = false

    private var flagT = true
    private var flagA = false
    private var flagH = false

    class CenterZoom(val center: GeoPoint, val zoom: Int)

    private enum class Direction {
        UP, DOWN, LEFT, RIGHT
    }

    /**
     * Used for listening to network changes.
     */
    private inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Regaining a network refreshes the map as well. Losing it only marks the map offline.
            mapView.setOffline(false)
            mapView.refresh()
        }

        override fun onLost(network: Network) {
            mapView.setOffline(true)
        }

        override fun onUnavailable() {
            mapView.setOffline(true)
        }
    }

    fun fadeZoomControls(): Boolean {
        return ViewFader.fade(this, zoomCtrlsContainer)
    }

    fun centerOnBox(box: BBox84, minZoom: Int, maxZoom: Int) {
        mapView.setMapCenter(box.center())
        var targetZoom = mapView.zoomLevelFor(box)
        // The fitted zoom is clamped to the caller's range first, so a box that would fit at 18
        // with minZoom 2 and maxZoom 15 ends up at 15. setZoomIfValid then checks it again against
        // the layer.
        targetZoom = min(maxZoom, max(minZoom, targetZoom))

        setZoomIfValid(targetZoom)
        mapView.postInvalidate()
    }

    override fun tiledOverlayId(index: Int): Long {
        // The index is ignored. This returns the current tiled overlay's id, or -1 when there is
        // none.
        return mapView.tiledOverlay?.layerId() ?: -1L
    }

    protected open fun createDialogFragment(): DialogFragment {
        return TileMapDialogs.DefaultDialogFragment()
    }

    override fun onLayerChosen(layerInfo: LayerManager.MapLayerRecord, scale: Int): Boolean {
        // Restricted layers are rejected before anything is loaded.
        if (settings.isLayerRestricted(this, layerInfo)) {
            return false
        }

        val tml = layerManager.getLayer(this, layerInfo.id())
        val res = setTiledOverlay2(tml)
        toggleOverlayStateFragment(res, tml)

        return res
    }

    protected fun updateZoomControls(zoom: Int) {
        if (mapView.tiledMapLayer != null) {
            with(zoomControls) {
                setZoomLevel(zoom)
                setIsZoomInEnabled(mapView.canZoomIn())
                setIsZoomOutEnabled(mapView.canZoomOut())
            }
        }
    }

    override fun onMapScroll(deltaX: Float, deltaY: Float): Boolean {
        trackingController?.onMapScrolled(deltaX, deltaY)
        return true
    }

    override fun onDatafieldsSelected(requestCode: Int, ids: IntArray) {
        // Only request code 4 adds datafields. Without a container or controller the ids are
        // dropped.
        if (requestCode == 4) {
            datafieldContainer?.datafieldController?.let { datafieldController ->
                ids.forEach { id ->
                    datafieldController.addDatafield(id)
                }
            }
        }
    }

    /**
     * Sets up the banner view if the map sync task is enabled.
     */
    protected open fun setupMapSync() {
        try {
            val overlayStub = findViewById<ViewStub>(IdRes.bannerStub)
            val mc = FeatureProvider.getInstance(this).createMapSyncTask(this)
            mapController = mc

            if (mc?.isEnabled() == true) {
                with(mc) {
                    inflateBanner(this@TileMapActivity, overlayStub!!, object : MapSyncTask.Callback {
                        override fun onBannerLoaded(banner: View) {
                            // The banner reserves at least bannerMinHeight. With a minimum of 50
                            // and a banner not yet laid out (height 0), 50 is used.
                            setMapRotation(max(resources.getDimension(DimenRes.bannerMinHeight), banner.height.toFloat()))
                            updateScalebarOffset()
                        }

                        override fun onBannerClosed() {
                            TileCachePaths.handleBannerClosed(this@TileMapActivity)
                        }

                        override fun canHideBanner(): Boolean {
                            return false
                        }

                    })
                }
            }
        } catch (e: Exception) {
            // Any setup failure is logged and the activity carries on without a banner.
            // mapController keeps whatever was assigned before the failure.
            Logger.logError(e)
        }
    }

    override fun onZoomChanged(zoom: Int) {
        // Posting to the view runs the update on the UI thread, whichever thread reported the
        // change.
        zoomControls.post { updateZoomControls(zoom) }
    }

    override fun onDialogResult(requestCode: Int, ret: ExpandableListViewDialogFragment.RetValue, extras: Intent?) {
        when (requestCode) {
            2310 -> {
                // Leaving here returns from the whole method, so trackingController never receives
                // this result when no container or controller exists.
                val container = datafieldContainer ?: return
                val datafieldController = container.datafieldController ?: return
                if (extras?.hasExtra("used_field") == true) {
                    // A hard cast, so when "used_field" is present the result must be a
                    // RetValueInt.
                    val retVal: ExpandableListViewDialogFragment.RetValueInt = ret as ExpandableListViewDialogFragment.RetValueInt
                    datafieldController.setDatafield(extras.getIntExtra("used_field", -1), retVal.intValue())
                }
            }
            2317 -> {
                // Any other result type gives null here, and the search is skipped.
                val retVal = ret as? ExpandableListViewDialogFragment.RetValueString
                retVal?.stringValue()?.let { term ->
                    CoroutineScope(Dispatchers.Main).launch {
                        showProgressFragment(getString(ResourceIds.searching))
                        // Without a "searchLoc" extra, the search starts from the last known
                        // location.
                        val start = extras?.getParcelableExtra<Location>("searchLoc") ?: LocationHelper.lastKnownLocation(this@TileMapActivity)
                        val results = withContext(Dispatchers.IO,
                            LocationQueryTask(this@TileMapActivity, term, this@TileMapActivity, start)
                        )

                        // The progress fragment is dismissed once the IO search returns, before
                        // either outcome is shown.
                        dismissProgressDialog()

                        if (results.isNullOrEmpty()) {
                            Toast.makeText(this@TileMapActivity, getString(ResourceIds.noResultsFor, term), Toast.LENGTH_SHORT).show()
                        } else {
                            showSearchResults(results)
                        }
                    }
                }
            }
        }

        // Every request code reaches trackingController, including 2310 and 2317 after they are
        // handled above.
        trackingController?.onDialogResult(requestCode, ret, extras)
    }

    fun showNorthUpButton() {
        showViewOnUiThread(northUpButton)
    }

    override fun onValuesReceived(requestCode: Int, values: Array<String>, data: Bundle) {
        if (requestCode == 34542) {
            intent?.let {
                // At least two values are needed: the first and second go to saveMeasurement, and
                // any extra values are ignored.
                if (values.size > 1) {
                    trackingController?.let {
                        it.getMeasureCallback()?.saveMeasurement(values[0], values[1])
                    }
                }
            }
        }
    }

    protected open fun updateDatafieldVisibility(visible: Boolean) {
        val addScalebar2MapEnabled: Boolean = resources.getBoolean(BoolRes.addScalebarToMap)

        if (visible) {
            datafieldContainer?.show()
        } else {
            datafieldContainer?.hide()
        }

        // The offset is recomputed only when the scalebar is not drawn into the map itself.
        if (!addScalebar2MapEnabled) {
            updateScalebarOffset()
        }
    }

    override fun onEvent(eventCode: Int) {
        // no used ATM
    }

    override fun onGestureEvent(ev: MotionEvent) {
    }

    override fun onBulkItemsSelected(what: BulkDownloadListener.DownloadEventType, requestCode: Int, vararg values: Long) {
        trackingController?.onBulkItemsSelected(what, requestCode, *values)
    }

    fun showProgressFragment(msg: String?) {
        supportFragmentManager.apply {
            findFragmentByTag("frg_pgr")?.let {
                // Any earlier progress fragment is removed first, so only one "frg_pgr" exists.
                // Allowing state loss lets this run after the instance state is saved.
                beginTransaction().remove(it).commitAllowingStateLoss()
            }

            val pf = ProgressFragment()
            val bundle = Bundle()
            bundle.putString("msg", msg ?: getString(StringRes.defaultProgressMessage))
            bundle.putBoolean("lck_or", true)
            pf.arguments = bundle
            beginTransaction().add(IdRes.fragmentContainer, pf, "frg_pgr").commitAllowingStateLoss()
        }
    }

    override fun onLayerRequested(layerInfo: LayerManager.MapLayerRecord, scale: Int): Boolean {
        if (settings.isLayerRestricted(this, layerInfo)) {
            return false
        }

        CoroutineScope(Dispatchers.Main).launch {
            val errHolder = ErrorHolder()
            val tml = withContext(Dispatchers.IO,
                LayerRefreshCoroutine(this@TileMapActivity, layerInfo, errHolder)
            )
            // The layer is switched only when it loaded without error. The holder is reported
            // either way.
            if (tml != null && !errHolder.hasError()) {
                switchMapLayer(tml)
            }

            onErrorReport(errHolder)
        }

        // True only means the request was accepted. The layer switch happens later on the
        // coroutine and may not occur.
        return true
    }

    open fun updateTracks(trackIds: LongArray?) {
        trackIds?.let {
            // A null or empty array leaves the bounds unchanged.
            if (trackIds.isNotEmpty()) {
                updateBoundsForTracks(trackIds)
            }
        }
    }

    fun stopTrackingAndFinish() {
        try {
            // Tracking is stopped through the binder before unbinding, since the binder is needed
            // for the call. A RemoteException is only logged, so unbinding, stopping the service
            // and finishing still happen.
            getTrackingServiceBinder()?.stopTracking()
        } catch (e: RemoteException) {
            Logger.logError(e)
        }

        unbindTrackingService()

        val stopService = Intent(this, TrackingService::class.java)
        stopService(stopService)
        finish()
    }

    fun showSearchResults(searchResults: List<SearchResult>) {
        when {
            // An empty list returns before prepareSearchResultsDisplay, so the display is left as
            // it is.
            searchResults.isEmpty() -> return
            else -> CoroutineScope(Dispatchers.Main).launch {
                prepareSearchResultsDisplay()

                val selectedResult = Ref.ObjectRef<SearchResult>()
                val bbNCenter = withContext(Dispatchers.Default,
                    SearchResultsCoroutine(searchResults, this@TileMapActivity, selectedResult)
                )

                // The activity may have finished during the background computation. A null result
                // also leaves the map unchanged.
                if (ActivityHelper.isActive(this@TileMapActivity) && bbNCenter != null) {
                    with(mapView) {
                        setMapCenter(bbNCenter.center)
                        zoomTo(bbNCenter.zoom)
                        invalidate()
                    }

                    selectedResult.element?.let { result ->
                        (overlayManager?.getOverlay(28) as PoiOverlay?)?.highlight(result)
                        getMeasureController()?.let { mc -> mc.showSearchResult(result) }
                    }
                }
            }
        }
    }

    override fun onPointsSelected(points: ArrayList<*>) {
        centerOnPoints(points)
    }

    fun applyBaseScale(scale: Float) {
        mapView.setBaseScale(scale)
        updateZoomLabels(scale, mapView.overZoomStep)
    }

    /**
     * If the [zoomLevel] is between the supported min and max zoom level of the actual map layer it will be set.
     */
    fun setZoomIfValid(zoomLevel: Int) {
        with(mapView) {
            val tml = tiledMapLayer
            // Accepts only 0 through the layer's maxZoomLevel, inclusive. With no layer or an
            // out-of-range level, the zoom stays unchanged and no error is raised.
            if (tml != null && zoomLevel >= 0 && zoomLevel <= tml.maxZoomLevel()) {
                zoomTo(zoomLevel)
            }
        }
    }

    fun showNavigationRoute(navRoute: NavRoute) {
        val trackingServiceBinder = getTrackingServiceBinder()
        trackingServiceBinder?.startNavigation(navRoute)

        (overlayManager?.getOverlay(29) as NavigableRouteOverlay).setRoute(navRoute)

        zoomToBBox(navRoute.bbox())
    }

    fun showTutorial(step: Int) {
        // No tutorial is added once the activity is finishing or destroyed.
        if (!isFinishing && !destroyed) {
            with(supportFragmentManager) {
                beginTransaction().setCustomAnimations(AnimRes.fragmentEnter, AnimRes.fragmentExit).add(IdRes.fragmentContainer, TutorialFragment(), "frg_tut")
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Shows the given track if the tracking service is bound and the track could be selected.
     */
    open fun onTrackSelected(trackId: Long) {
        getTrackingServiceBinder()?.let { ts ->
            if (TrackSelectionHelper.selectTrack(this, ts, trackId)) {
                updateTracks(longArrayOf(trackId))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Non-OK results are dropped before any helper sees them.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            2315 -> clearOverlayAtMaxZoom()
            else -> {
                // The wizard helper gets the first chance, and a result it consumes never reaches
                // ActivityResultHelper.
                if (WizardResultHelper.handleResult(this, requestCode, resultCode, data)) {
                    return
                }
                ActivityResultHelper.handleResult(this, requestCode, resultCode, data)
            }
        }
    }

    companion object {
        fun onLayerAddedOrUpdated(info: LayerAddedOrUpdatedInfo) {
            setLastLayerInfo(info)
        }
    }
}

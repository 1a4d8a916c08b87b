package com.miberen.mapapp

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.RemoteException
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.layers.MapLayer
import com.miberen.mapapp.layers.ProjectionAwareLayer
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.ui.AProgressbar
import com.miberen.mapapp.ui.NorthUpButton
import com.miberen.mapapp.ui.SMZoomControls
import com.miberen.mapapp.view.WideSeekbar
import com.google.android.material.snackbar.Snackbar
import common.CommonStrings
import core.CoreStrings
import dialogs.AlertDialogFragment
import dialogs.ChoiceDialogFragment
import dialogs.DialogResultCallback
import dialogs.ListDialogFragment
import dialogs.NameDialogFragment
import geodata.GeoPoint
import geodata.RouteInfo
import projection.MapProjection
import search.SearchResult
import utils.ActivityHelper
import utils.ErrorLog
import utils.FileUtils
import utils.FragmentUtils
import utils.LocationUtils
import utils.ViewAnimations
import kotlin.math.floor

@Suppress("PrivatePropertyName")
public abstract class TileMapActivity : ServiceBoundActivity(), TileMapViewCallback,
    TileMapHost,
    SearchTask.Callback,
    ScreenshotActionDialog.Listener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    AlertDialogFragment.Callback,
    NameDialogFragment.Callback,
    ListDialogFragment.Callback,
    ChoiceDialogFragment.Callback,
    ExpandableListViewDialogFragment.Callback,
    DialogResultCallback,
    OverlayManagerProvider,
    TiledMapLayer.ChangeListener
    {

    companion object {
        /**
         * This lives in the companion, so it is shared by all instances and outlives activity
         * recreation within the process. It is consumed once by handlePendingLayerInfo.
         */
        private var pendingLayerInfo: LayerAddedOrUpdatedInfo? = null

        fun setLayerAddedOrUpdatedInfo(info: LayerAddedOrUpdatedInfo?) {
            pendingLayerInfo = info
        }
    }

    private var zoomInButton: ImageButton? = null

    private var seekbarOverlayOpacity: WideSeekbar? = null

    private var tvOverZoom: TextView? = null

    lateinit var toolbar: Toolbar

    lateinit var drawerLayout: DrawerLayout

    private var rootView: View? = null

    private var progressBar: AProgressbar? = null

    private var statusText: TextView? = null

    private lateinit var northUpButton: NorthUpButton

    private var mapLegend: MapLegendFragment? = null

    private var pendingFlag = false

    private var mapController: MapSyncTask? = null

    private var pendingAction: Runnable? = null

    lateinit var mapContainer: RelativeLayout

    lateinit var mapView: ScreenTileMapView2

    private var datafieldHidden = false

    lateinit var zoomCtrls: SMZoomControls

    private var layerSource: MapLayer? = null

    private lateinit var zoomCtrlsContainer: View

    protected var currentLayerId = 0L

    private var datafieldContainer: OnMapDatafieldContainer? = null

    private var overlayManager: OverlayManager? = null

    private var extraOffset = 0f

    private var trackingController: LocationSyncState? = null

    private var hideToolbarOnTouch = false

    private var northUpHidden = false

    private var layerIdOverride = -1L

    private var active = true

    private val defaultFlag = false

    private val activityHelper = ActivityHelper()

    // Immutable pair of the map center and zoom level, as used by zoomToBBox.
    class CenterZoom(private val center: GeoPoint, private val zoom: Int) {
        fun getCenter(): GeoPoint {
            return this.center
        }

        fun getZoom(): Int {
            return this.zoom
        }
    }

    private enum class Direction {
        UP, DOWN, LEFT, RIGHT
    }

    override fun onActivityResult2(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only request 323 is handled here. Any other request code is ignored, including its
        // result.
        if (requestCode == 323) {
            val uri = FileUtils.getShareableUri(this, getScreenshotFile())
            // A result of 0 (RESULT_CANCELED) opens the screenshot in a viewer. Any other result
            // shares it, with the app name and the formatted map center as text.
            if (resultCode == 0) {
                val viewIntent = Intent("android.intent.action.VIEW")
                // Flag 1 is the platform's read-URI grant. Without it the receiving app cannot
                // open the shareable uri.
                viewIntent.addFlags(1)
                viewIntent.setType("image/png")
                viewIntent.setData(uri)
                viewIntent.putExtra("android.intent.extra.STREAM", uri)
                startActivity(Intent.createChooser(viewIntent, getString(AppStrings.share)))
            } else {
                val formatter = CoordFormatterFactory.getFormatter(this, getAppPrefs())
                val point = mapView.getMapCenter()
                val text = StringBuilder(getString(CoreStrings.app_name)).append(", ")
                    .append(formatter.format(point.getLatitude(), point.getLongitude()))
                ShareUtils.shareFile(this, uri, getString(AppStrings.share_map), text.toString(), null, "image/png")
            }
        }
    }

    open fun onNorthUpClicked() {
        resetToNorthUp()
    }

    // Exceptions are logged and swallowed, so the layout can stay as it was when updateLayout
    // fails.
    protected open fun updateLayoutSafely(mapHeight: Int, offset: Int) {
        try {
            updateLayout(mapHeight, offset)
        } catch (e: Exception) {
            ErrorLog.logException(e)
        }
    }

    // Returns null when no map controller exists, in which case nothing is registered.
    fun attachListener(): Unit? = mapController?.run {
        register(this@TileMapActivity)
    }

    override fun onTiledLayerChanged(tcInfo: TiledMapLayer, what: String?) {
        // A change to the base layer needs a tile reload. A change to the current overlay only
        // needs a redraw. Changes to other layers are ignored.
        if (tcInfo == mapView.getTiledMapLayer()) {
            mapView.reloadTiles()
        } else {
            val overlay = mapView.getTiledOverlay()
            if (overlay != null && overlay == tcInfo) {
                mapView.redraw()
            }
        }
    }

    fun setMapRotation(rotation: Float) {
        extraOffset = rotation
    }

    fun showDatafieldIfHidden() {
        // This restores only what hideDatafieldIfShown hid. Datafields closed any other way stay
        // hidden.
        if (datafieldHidden && datafieldContainer?.visibility != View.VISIBLE) {
            setDatafieldsShown(true)
            datafieldContainer?.update()
            datafieldHidden = false
        }
    }

    override fun onRouteRequest(action_id: Int, name: String, path: LongArray?, extras: Bundle?) {
        if (extras != null && extras.containsKey("routeInfoId")) {
            val routeInfoId = extras.getLong("routeInfoId")
            // Falls back to a new RouteInfo with the given id and name if the manager does not
            // know it. Description and parent folder are applied only when present in the extras.
            val rt = (getRouteManager().getRouteInfo(routeInfoId) ?: RouteInfo(routeInfoId, name)).apply {
                if (extras.containsKey("desc")) {
                    setDescription(extras.getString("desc"))
                }
                if (extras.containsKey("parentFolderId")) {
                    setParentFolderId(extras.getLong("parentFolderId", -1L))
                }
            }

            // Both actions start route editing and differ only in the flag. Other action ids are
            // ignored.
            when (action_id) {
                2311 -> {
                    startRouteEditing(rt, true)
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                }
                2312 -> {
                    startRouteEditing(rt, false)
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                }
            }
        }
    }

    protected open fun handlePendingLayerInfo() {
        val info = pendingLayerInfo
        if (info != null) {
            // A title and message together mean the user must confirm first. The info then travels
            // in the dialog's return data under action 2316 instead of being applied now.
            if (info.getTitle() != null && info.getMessage() != null) {
                val dialog = AlertDialogFragment()
                val args = Bundle()
                args.putString("title", info.getTitle())
                args.putString("msg", info.getMessage())
                args.putInt("action", 2316)
                val returnData = Intent()
                returnData.putExtra("layer_info", info)
                args.putParcelable("returnData", returnData)
                dialog.arguments = args
                FragmentUtils.showDialog(this, dialog)
            } else {
                onLayerAddedOrUpdated(info)
            }
            // Cleared on both paths so the same info is never shown or applied twice.
            pendingLayerInfo = null
        }
    }

    fun showNorthUpIfHidden() {
        if (northUpHidden && northUpButton.visibility != View.VISIBLE) {
            ViewAnimations.show(this, northUpButton)
            northUpHidden = false
        }
    }

    fun enableOverlayLayer() {
        // This does nothing until restoreOverlayLayer has found layer 11.
        layerSource?.setVisible(true)
    }

    override fun onHeadingChanged(heading: Float) {
        // Heading 0 leaves north-up mode untouched. Any other value leaves north-up mode and
        // reveals the button.
        if (heading != 0.0f) {
            northUpButton.setNorthUpMode(false)
        }
        northUpButton.setHeading(heading)
        // postInvalidate and the runOnUiThread below let heading updates arrive off the UI thread.
        northUpButton.postInvalidate()

        if (heading != 0f && northUpButton.visibility != View.VISIBLE) {
            runOnUiThread {
                ViewAnimations.show(this, northUpButton)
            }
        }
    }

    protected open fun initMapPosition() {
        val recentBestLocation = LocationUtils.getLastKnownLocation(this)

        val lastLayer = this.mapView.getTiledMapLayer()

        // we got a 'recent' location...
        if (recentBestLocation != null) {
            // but if the current layer can't display that location, zoom to the extent...
            if (lastLayer is BoundedTiledMapLayer) {
                // If the location lies inside the layer extent, the view is left as it is.
                if (!lastLayer.getExtent().contains(
                        recentBestLocation.latitude,
                        recentBestLocation.longitude
                    )
                ) {
                    zoomToLayerExtent(lastLayer)
                }
            } else {
                // seemingly it is a layer that will manage to show the position
                this.mapView.setMapCenter(recentBestLocation)
                // Fixed zoom 12 for a known location on a layer without bounds.
                this.mapView.zoomTo(12)
                this.mapView.postInvalidate()
            }
        } else if (lastLayer is BoundedTiledMapLayer) {
            // we have no idea where we are, just zoom to the layer extent
            zoomToLayerExtent(lastLayer)
        } else if (lastLayer != null) {
            // no location, no extent to show, just show some overview
            val wmgr = windowManager
            val display = wmgr.defaultDisplay
            val ds = Point()
            display.getSize(ds)
            val minScreenMeasure = Math.min(ds.x, ds.y)
            // Overview zoom is the number of tiles across the shorter screen side, capped at 2.
            // For example, a 1080x1920 screen with 256px tiles gives floor(1080/256)=4, so zoom 2.
            // A 200px side with 256px tiles gives 0.
            val overviewZoom = Math.min(2, floor(minScreenMeasure.toDouble() / lastLayer.getTileSize()).toInt())
            this.mapView.zoomTo(overviewZoom)
            this.mapView.postInvalidate()
        }

        updateZoomControls(mapView.getZoomLevel())
    }

    fun showToolbar() {
        ViewAnimations.show(this, toolbar)
    }

    override fun onTouch(event: MotionEvent): Boolean {
        val currentLocController = trackingController
        // The tracking controller sees touches first. If it consumes one, the map and the idle
        // logic below never see it.
        if (currentLocController != null && currentLocController.handleTouch(event)) {
            return true
        }

        // While the zoom-scale fragment is up, a touch only dismisses it. Returning false still
        // lets the map handle the event.
        if (ZoomScaleFragment.isActive()) {
            val fm = supportFragmentManager
            val fragment = fm.findFragmentByTag("zscl")
            if (fragment != null) {
                fm.beginTransaction().remove(fragment).commit()
            }
            return false
        }

        // first finger or an additional finger went down
        val pel = when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> true
            MotionEvent.ACTION_POINTER_DOWN -> true
            else -> false
        }
        if (pel) {
            onMapIdle()
        }
        return false
    }

    fun showZoomControls() {
        ViewAnimations.show(this, zoomCtrlsContainer)
    }

    override fun onTrackingStopped(flags: Int) {
        try {
            // With no bound service the operation is reported as 0.
            overlayManager?.updateTrackingOperation(trackingService?.getRunningOperation() ?: 0)

            val tol = mapView.getTiledOverlay()

            if (tol != null) {
                // Stopping tracking drops the tiled overlay and removes its state fragment if one
                // is shown.
                setTiledOverlay2(null)
                mapView.redraw()

                val smf = supportFragmentManager.findFragmentByTag("frg_toverlay_state")
                if (smf != null) {
                    supportFragmentManager.beginTransaction().remove(smf).commit()
                }
            }
        } catch (re: RemoteException) {
            ErrorLog.logException(re)
        }
    }

    protected open fun addMenuItem(menu: Menu): MenuItem {
        return menu.add(0, 300, 0, AppStrings.create_map_image)
            .setIcon(AppDrawables.ic_map_image)
    }

    fun detachListener(): Unit? = mapController?.run {
        unregister(this@TileMapActivity)
    }

    fun hideDatafieldIfShown() {
        if (datafieldContainer?.visibility == View.VISIBLE) {
            setDatafieldsShown(false)
            datafieldHidden = true
        }
    }

    fun zoomToBBox(bbox: BBox84, padding: Int) {
        val centerZoom = getCenterZoom(bbox, padding)
        val view = mapView
        view.setMapCenter(centerZoom.getCenter())
        view.zoomTo(centerZoom.getZoom())
        view.redraw()
    }

    fun hideNorthUp() {
        if (northUpButton.visibility == View.VISIBLE) {
            ViewAnimations.hide(this, northUpButton)
            northUpHidden = true
        }
    }

    protected open fun setDatafieldVisible(visible: Boolean) {
        // The container is created lazily on first show. Hiding never creates it.
        if (visible && datafieldContainer == null) {
            createDatafieldContainer()
        }
        setDatafieldsShown(visible)
    }

    override fun onSearchDone(numResults: Int) {
        onSearchCompleted()
    }

    // Checks run in order and stop at the first failure. Each failure shows its own dialog and
    // returns false. Only a connected Wi-Fi network returns true directly.
    fun checkTrackingPreconditions(): Boolean {
        val layer = this.mapView.getTiledMapLayer()
        if (layer != null && !layer.isCacheable()) {
            val dialog = AlertDialogFragment()
            val args = Bundle()
            args.putString("msg", getString(AppStrings.layer_not_cacheable))
            args.putString("bt.pos.txt", getString(android.R.string.ok))
            args.putBoolean("bt.neg.visible", false)
            dialog.arguments = args
            FragmentUtils.showDialog(this, dialog)
            return false
        }

        if (!StorageUtils.isStorageAccessible(application)) {
            StorageUtils.showStorageNotAccessibleDialog(this)
            return false
        }

        val file = StorageUtils.getCacheRoot(this)
        if (!file.exists()) {
            val dialog = AlertDialogFragment()
            val args = Bundle()
            args.putBoolean("bt.pos.visible", false)
            args.putString("title", getString(CommonStrings.error))
            args.putString("msg", getString(AppStrings.dir_not_found, file.absolutePath))
            dialog.arguments = args
            FragmentUtils.showDialog(this, dialog)
            return false
        }

        try {
            // With no bound service the operation counts as 0, meaning none running. A
            // RemoteException is logged and the remaining checks still run.
            val op = trackingService?.getRunningOperation() ?: 0
            if (op != 0) {
                val dialog = AlertDialogFragment()
                val args = Bundle()
                args.putString(
                    "msg",
                    OperationTexts.getDescription(this, op) + "\n\n" + getString(AppStrings.try_again_later)
                )
                args.putBoolean("bt.pos.visible", false)
                args.putString("bt.neg.txt", getString(android.R.string.ok))
                dialog.arguments = args
                FragmentUtils.showDialog(this, dialog)
                return false
            }
        } catch (re: RemoteException) {
            ErrorLog.logException(re)
        }

        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connMgr.activeNetworkInfo

        if (info == null || !info.isConnected) {
            val dialog = AlertDialogFragment()
            val args = Bundle()
            args.putString("msg", getString(CommonStrings.no_network))
            args.putString("bt.neg.txt", getString(android.R.string.cancel))
            args.putBoolean("bt.pos.visible", false)
            dialog.arguments = args
            FragmentUtils.showDialog(this, dialog)
            return false
        }

        if (info.type == ConnectivityManager.TYPE_WIFI) {
            return true
        }

        // Roaming and mobile data both return false but show a dialog with action 2315, so
        // proceeding happens through the dialog callback rather than this return value.
        if (info.isRoaming) {
            val dialog = AlertDialogFragment()
            val args = Bundle()
            args.putString("msg", getString(CommonStrings.roaming_warning))
            args.putString("bt.pos.txt", getString(CommonStrings.proceed))
            args.putInt("action", 2315)
            dialog.arguments = args
            FragmentUtils.showDialog(this, dialog)
            return false
        }

        val dialog = AlertDialogFragment()
        val args = Bundle()
        args.putString("msg", getString(CommonStrings.mobile_data_warning))
        args.putString("bt.pos.txt", getString(CommonStrings.proceed))
        args.putInt("action", 2315)
        dialog.arguments = args
        FragmentUtils.showDialog(this, dialog)
        return false
    }

    fun dismissProgressDialog() {
        supportFragmentManager.findFragmentByTag("frg_pgr")?.apply {
            // State loss is allowed so dismissal works even after the activity state was saved.
            // The removal may then be lost when that state is restored.
            supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    override fun onNetworkProjectionChanged(newProjection: MapProjection) {
        overlayManager?.run {
            if (hasLayer(11)) {
                (getLayer(11) as ProjectionAwareLayer?)?.resetProjection()
            }
        }

        refreshLayers(false, null)
        // The listener is detached after the projection change, so it stays unregistered until
        // attachListener is called again.
        detachListener()

        Snackbar.make(getRootLayout(), AppStrings.projection_changed, Snackbar.LENGTH_LONG).show()
    }

    fun restoreOverlayLayer() {
        // Layer 11 is hidden and its reference kept so enableOverlayLayer can show it again.
        // Without layer 11, layerSource keeps its earlier value.
        if (overlayManager?.hasLayer(11) == true) {
            layerSource = overlayManager?.getLayer(11)?.apply {
                setVisible(false)
            }
        }
    }

    open fun setActiveLayer(tiledMapLayer: TiledMapLayer, center: Boolean) {
        // The previous id is kept so the bounds dialog can offer switching back to it.
        val tmpId = this.currentLayerId
        this.currentLayerId = tiledMapLayer.getId()
        mapView.setTiledMapLayer(tiledMapLayer)
        val curZoom = mapView.getZoomLevel()

        // Clamp into the layer's zoom range. For example, zoom 18 on a layer with max 16 becomes
        // 16, and zoom 1 with min 3 becomes 3.
        when {
            curZoom > tiledMapLayer.getMaxZoom() -> {
                mapView.zoomTo(tiledMapLayer.getMaxZoom())
            }

            curZoom < tiledMapLayer.getMinZoom() -> {
                mapView.zoomTo(tiledMapLayer.getMinZoom())
            }
        }

        mapView.postInvalidate()
        onActiveLayerChanged(tiledMapLayer)

        updateZoomControls(mapView.getZoomLevel())

        FragmentUtils.closeDialogs(this)

        // The bounds dialog appears only when centering is requested and the current center is
        // outside the bounded layer at the zoom read before clamping.
        if (center && tiledMapLayer is BoundedTiledMapLayer) {
            val point = mapView.getMapCenter()

            if (!tiledMapLayer.covers(point.getLatitude(), point.getLongitude(), curZoom)) {
                layerIdOverride = tmpId

                val dlg = LayerBoundsFragment()

                val args = Bundle()
                args.putParcelable("bbox", tiledMapLayer.getBBox())
                args.putInt("minz", tiledMapLayer.getMinZoom())
                args.putInt("maxz", tiledMapLayer.getMaxZoom())
                args.putLong("prevLayerId", tmpId)
                args.putBoolean("showSwitchBt", true)

                dlg.arguments = args

                FragmentUtils.showFragment(this.supportFragmentManager, dlg, true)
            }
        }

        //check if the layer publisher needs to be displayed
        val providerLayout = tiledMapLayer.getAttribution(this)
        // Attribution is shown per layer id, and only when the notifier says it should be for that
        // id.
        if (providerLayout != null) {
            val provKey = tiledMapLayer.getId().toString()
            with(AttributionNotifier) {
                if (shouldShow(this@TileMapActivity, provKey)) {
                    show(this@TileMapActivity, tiledMapLayer.getLabel(this@TileMapActivity), providerLayout, provKey)
                }
            }
        }
    }

    override fun onSearchStarted(i2: Int) {
    }

    fun isToolbarVisible(): Boolean {
        return ViewAnimations.hide(this, toolbar)
    }

    protected open fun onMapIdle() {
        // The toolbar auto-hides on touch only while the option is on and the activity is active.
        if (hideToolbarOnTouch && active) {
            setToolbarVisible(false)
        }
    }

    protected open fun showErrorReport(errorReport: ErrorReport) {
        if (errorReport.isReportable()) {
            FragmentUtils.showDialog(this, FragmentUtils.createErrorDialog(errorReport.getTitle(), errorReport.getMessage()))
        }
    }

    protected open fun setOverlayLayer(tiledMapLayer: TiledMapLayer?) {
        mapView.setTiledOverlay(tiledMapLayer)
        tiledMapLayer?.let {
            //check if the layer publisher needs to be displayed
            val providerLayout = tiledMapLayer.getAttribution(this)
            if (providerLayout != null) {
                val provKey = tiledMapLayer.getId().toString()
                with(AttributionNotifier) {
                    if (shouldShow(this@TileMapActivity, provKey)) {
                        show(this@TileMapActivity, tiledMapLayer.getLabel(this@TileMapActivity), providerLayout, provKey)
                    }
                }
            }
        }

        updateOverlayControls(tiledMapLayer)
    }

    override fun getLayerManager(type: Int): OverlayManager? {
        return overlayManager
    }

    fun closeDrawerThen(runnable: Runnable?) {
        // The action is stored rather than run here, replacing any earlier pending action.
        pendingAction = runnable
        drawerLayout.closeDrawer(Gravity.LEFT)
    }

    override fun onSearchResults(searchResults: List<SearchResult>) {
        showSearchResults(searchResults)
    }

    protected open fun onDatafieldModeChanged(mode: Datafields.TrackingMode) {
        createDatafieldContainer()
        // Binding needs the tracking service. Without it the container is created but left
        // unbound.
        if (trackingService != null) {
            datafieldContainer?.bind(this, trackingService!!, mode)
        }
    }
}

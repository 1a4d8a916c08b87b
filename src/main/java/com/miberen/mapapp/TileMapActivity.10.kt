package com.miberen.mapapp

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.miberen.mapapp.TiledMapLayer.TileLoadCallback
import com.miberen.mapapp.TiledMapLayer.TileLoadCallback.ErrCode
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.layers.MapLayer
import com.miberen.mapapp.layers.WayPointOverlay
import com.miberen.mapapp.lists.RouteListActivity
import com.miberen.mapapp.lists.TrackListActivity
import com.miberen.mapapp.manager.LayerManager
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.prefs.V11OptionsActivity
import com.miberen.mapapp.ui.FadeButton
import com.miberen.mapapp.ui.SMZoomControls
import dialogs.ChoiceDialog
import dialogs.ConfirmDialog
import dialogs.DialogCallback
import dialogs.InputDialog
import dialogs.SelectionDialog
import geo.GeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger
import utils.PrefListReader

/**
 * Main map display with a tiled base layer and overlays.
 */
abstract class TileMapActivity : BaseActivity(), TileMapViewCallback, MapActivityCallback,
        ActivityContent.Listener, TrackListFragment.Listener,
        SharedPreferences.OnSharedPreferenceChangeListener, SelectionDialog.Listener, ConfirmDialog.Listener,
        InputDialog.Listener, ChoiceDialog.Listener,
        ExpandableListViewDialogFragment.ExpandableListViewDialogFragmentCallback,
        DialogCallback, LocationCallback, TileLoadCallback {

    companion object {

        /**
         * Kept in the companion object, so it is shared by every instance of the activity. Each
         * call to onLayerAddedOrUpdated replaces the previous value.
         */
        private var pendingLayerInfo: LayerAddedOrUpdatedInfo? = null

        fun onLayerAddedOrUpdated(layerInfo: LayerAddedOrUpdatedInfo) {
            pendingLayerInfo = layerInfo
        }
    }

    lateinit var mapView: ScreenTileMapView2
    private lateinit var zoomInButton: ImageButton

    protected var navigationDrawer: NavigationDrawerFragment? = null
    private var mapLegend: MapLegendFragment? = null

    lateinit var rootView: RelativeLayout
    lateinit var zoomControls: SMZoomControls

    private var selectedOverlay: MapLayer? = null

    /**
     * the current layer's id.
     */
    private var currentLayerId: Long = 0L

    private var viewMode: Int = 0

    private lateinit var layerManager: LayerManager

    /**
     * central access to map-overlays.
     */
    protected var overlayManager: OverlayCollection? = null

    private var trackingController: LocationSyncState? = null

    private var hasMapCenter: Boolean = false

    private var isPaused: Boolean = false

    private var locationSyncButton: FadeButton? = null

    private var isStarted: Boolean = false

    private var skipOverlayInit: Boolean = false

    private var skipInitMapPosition: Boolean = false

    /**
     * Implemented by subclasses.
     */
    protected abstract fun setupRootView(rootView: RelativeLayout)

    private val mapState = ActionQueue()

    /**
     * Puts [Runnable]s into a list that are called when the map is ready.
     */
    private val layerList = mutableListOf<Runnable>()

    /**
     * Looked up on every access rather than cached.
     */
    protected val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(this)

    override fun onMapViewReady(view: MapView) {
        if (!skipOverlayInit) {
            // Only the first stored overlay id is used. An empty list leaves the tiled overlay
            // unchanged.
            val overlayIds = PrefListReader.readLongList(preferences, "map.tiledoverlays.ids")

            if (overlayIds.isNotEmpty()) {
                val ctx = this
                val err = ErrorHolder()
                val overlay = layerManager.getTiledMapLayer(ctx, overlayIds.first(), err)
                // The overlay is applied only when no error was recorded and a layer came back.
                // Otherwise the error message is logged and shown as a toast.
                if (!err.hasError() && overlay != null) {
                    this.mapView.tiledOverlay = overlay
                    updateOverlayOpacityBar(overlay)
                } else {
                    Logger.d(err.errorMessage())
                    Toast.makeText(ctx, err.errorMessage(), Toast.LENGTH_SHORT).show()
                }
            }

            // Waypoints are loaded on the IO dispatcher, and the overlay is updated and redrawn
            // back on the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                val waypoints = withContext(Dispatchers.IO) {
                    loadLayersTask(this@TileMapActivity)
                }

                if (waypoints.isNotEmpty()) {
                    // The safe cast yields null if overlay 2 is missing or is not a
                    // WayPointOverlay, and the waypoints are then dropped silently.
                    val wpOverlay = overlayManager?.getOverlay(2) as WayPointOverlay?
                    wpOverlay?.setWaypoints(waypoints)
                    this@TileMapActivity.mapView.redraw()
                }
            }
        }

        // Runnables queued before the map was ready run once here. Clearing the list keeps them
        // from running again if the map reports ready a second time.
        layerList.forEach { it.run() }
        layerList.clear()

        if (preferences.getBoolean("cb_scale", true)) {
            updateScaleOverlay()
        }
        if (preferences.getBoolean("cb_gridoverlay_enabled", false)) {
            overlayManager?.getOverlay(12)
        }

        val visOvIds = PrefListReader.readIntList(preferences, "map.vis.overlays.ids")
        if (visOvIds.isNotEmpty()) {
            visOvIds.forEach {
                val overlay = overlayManager?.getOverlay(it)
                overlay?.setVisible(true)
            }
        }

        if (this.mapView.isScalingEnabled()) {
            val scale = preferences.getFloat("map.scale", 1f)
            // A stored scale of 1 or less is left as is, so only enlarged scales are restored.
            if (scale > 1f) {
                setMapScale(scale)
            }
        }

        if (!skipInitMapPosition && this.settings.shouldInitMapPosition()) {
            initMapPosition()
        }
        updateZoomLevel(this.mapView.zoomLevel)

        if (this.mapView.overZoomStep > 0) {
            updateZoomLabels(this.mapView.baseScale, this.mapView.overZoomStep)
        }
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mapLegend?.updateLegend()
        }
        val tutVersion = preferences.getInt("pres.tut.version", 0)
        // The tutorial step is posted 1.5 seconds later, and only while the stored tutorial
        // version is below the current one.
        if (tutVersion < Tutorial.version()) {
            rootView.postDelayed({ postUpdateMode(this, tutVersion) }, 1500L)
        }
        // The flag is set before scheduleDelayedStart so that the delayed start sees the map as
        // centered.
        hasMapCenter = true
        scheduleDelayedStart()
    }

    /**
     * There is a single map, so mapId is ignored and the current layer id is always returned.
     */
    override fun layerIdFor(mapId: Int) = currentLayerId

    override fun mapViewAt(idx: Int) : ScreenTileMapView2 = this.mapView

    override fun onListItemSelected(id: Long) {
        selectItem(id)
    }

    override fun onDialogResult(requestCode: Int, selected: Array<ExpandableListViewDialogFragment.RetValue>, extra: Intent?) {
    }

    /**
     * Implementation of an interface that provides a callback definition for the
     * tile-request.
     */
    override fun onTileLoadError(tcInfo: TiledMapLayer, errCode: ErrCode, msg: String?) {
        // Only the fallback-URL error is handled here; every other error code is ignored. The base
        // layer reloads its tiles, while a matching overlay only triggers a redraw. Both checks
        // compare by identity.
        when (errCode) {
            ErrCode.ERR_NO_TILESERVER_URL_USING_FALLBACK -> {
                if (tcInfo === mapView.tiledMapLayer) {
                    mapView.reloadTiles()
                } else {
                    val overlay = mapView.tiledOverlay
                    if (overlay != null && overlay === tcInfo) {
                        mapView.redraw()
                    }
                }
            }
            else -> {}
        }
    }

    fun openHelp() {
        startActivity(Intent(this, HelpActivity::class.java))
    }

    fun openOptions() {
        startActivity(Intent(this, V11OptionsActivity::class.java))
    }

    fun openTripMaster() {
        val intent = Intent(this, TripMasterActivity::class.java)
        intent.putExtra("show_ads", settings.showAds())
        startActivity(intent)
        // Must follow startActivity so the custom enter and exit animations apply to this
        // transition.
        overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    fun openManageLayers() {
        startActivity(Intent(this, ManageLayersListFragmentActivity::class.java))
    }

    fun openTrackList() {
        val intent = Intent(this, TrackListActivity::class.java)
        intent.putExtra("show_ads", settings.showAds())
        startActivity(intent)
    }

    fun openRouteList(pkgId: Long) {
        val intent = Intent(this, RouteListActivity::class.java)
        intent.putExtra("show_ads", settings.showAds())
        startActivity(intent)
    }

    class LayerAddedOrUpdatedInfo(
        val layerId: Long,
        val isOverlay: Boolean,
        val layerName: String?,
        val message: String?,
        var bbox: BBox84?
    ) : Parcelable {

        /**
         * Fields are read in the same order writeToParcel writes them: id, overlay flag as a byte,
         * name, message, then bbox. Any change to one side must be mirrored in the other.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable<BBox84>(BBox84::class.java.classLoader)
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(layerId)
            // The boolean is stored as one byte, 1 or 0; the reader treats any non-zero byte as
            // true.
            dest.writeByte(if (isOverlay) 1 else 0)
            dest.writeString(layerName)
            dest.writeString(message)
            val bbox = bbox
            if (bbox != null) {
                dest.writeParcelable(bbox, flags)
            }
        }

        override fun describeContents() = 0

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<LayerAddedOrUpdatedInfo> {
                override fun createFromParcel(parcel: Parcel): LayerAddedOrUpdatedInfo {
                    return LayerAddedOrUpdatedInfo(parcel)
                }

                override fun newArray(size: Int): Array<LayerAddedOrUpdatedInfo?> {
                    return arrayOfNulls(size)
                }
            }

            fun fromLayerInfo(ctx: Context, layerInfo: LayerManager.LayerInfo): LayerAddedOrUpdatedInfo {
                return LayerAddedOrUpdatedInfo(
                    layerInfo.id,
                    layerInfo.isOverlay,
                    layerInfo.name,
                    ctx.getString(R.string.layer_0_added_or_updated, layerInfo.name),
                    layerInfo.bbox
                )
            }
        }
    }

    private enum class Direction {
        UP, DOWN, LEFT, RIGHT
    }

    private inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Coming back online clears offline mode and redraws. Losing the network only sets offline
         * mode, without a redraw.
         */
        override fun onAvailable(network: Network) {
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

    class CenterZoom(val center: GeoPoint, val zoom: Int) {
    }
}

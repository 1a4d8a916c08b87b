package com.miberen.mapapp

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.Rect
import android.graphics.RectF
import android.location.Location
import android.net.ConnectivityManager
import android.net.Network
import android.os.IBinder
import android.os.RemoteException
import android.os.Vibrator
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.layers.ActiveOverlay
import com.miberen.mapapp.layers.WayPointOverlay
import com.miberen.mapapp.manager.LayerManager
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.Orientation
import com.miberen.mapapp.model.WayPoint
import com.miberen.mapapp.ui.AProgressbar
import com.miberen.mapapp.ui.FadeButton
import com.miberen.mapapp.ui.NorthUpButton
import com.miberen.mapapp.ui.SMZoomControls
import com.miberen.mapapp.view.WideSeekbar
import com.miberen.navigation.NavigationUpdateInfo
import common.R as CommonR
import fragments.MapClickFragment
import fragments.MapEventFragment
import fragments.MapLifecycleListener
import fragments.MapScaleFragment
import fragments.MapStateFragment
import geo.GeoPoint
import geo.RouteData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import store.RouteStore
import store.WayPointStore
import util.ActivityState
import util.BitFlags
import util.NetworkState
import util.PrefListUtils
import util.SmoothingFilter
import util.ViewFader
import util.logException

/**
 * Abstract Activity that displays a map from tiles.
 *
 */
abstract class TileMapActivity : BaseActivity(),
    TileMapViewCallback,
    MapTouchCallback,
    ActivityContent.Callback,
    TrackListFragment.Callback,
    SharedPreferences.OnSharedPreferenceChangeListener,
    MapScaleFragment.MapScaleListener,
    MapStateFragment.MapStateListener,
    MapEventFragment.MapEventListener,
    MapClickFragment.MapClickListener,
    ExpandableListViewDialogFragment.ExpandableListViewDialogFragmentCallback,
    MapLifecycleListener,
    MapGestureListener,
    TiledMapLayer.TileLoadCallback {

    class CenterAndZoom(val center: GeoPoint, val zoomLevel: Int)

    private enum class Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    private inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        /**
         * A new network means tiles can be fetched again, so the map is redrawn. Losing the
         * network only sets the flag, and already drawn tiles stay.
         */
        override fun onAvailable(network: Network) {
            mapView.isOffline = false
            mapView.invalidateMap()
        }

        override fun onLost(network: Network) {
            mapView.isOffline = true
        }

        override fun onUnavailable() {
            mapView.isOffline = true
        }
    }

    private var attributionContainer: LinearLayout? = null
    private lateinit var viewSwitcher: ViewSwitcher
    private lateinit var zoomOutButton: ImageButton
    private lateinit var zoomInButton: ImageButton
    private var seekBar: WideSeekbar? = null
    private var vibrator: Vibrator? = null
    private lateinit var tvZoomScale: TextView
    private lateinit var tvOverZoom: TextView
    lateinit var toolbar: Toolbar
    lateinit var drawerLayout: DrawerLayout
    private var drawerHeaderView: View? = null
    private var progressBar: AProgressbar? = null
    private var progressText: TextView? = null
    private lateinit var northUpButton: NorthUpButton
    private var controlsView: View? = null
    private var navigationDrawer: NavigationDrawerFragment? = null
    private var mapLegend: MapLegendFragment? = null
    private var legendShown = false
    private var gestureDelegate: MapGestureDelegate? = null
    private var scaleBarAlternative = false
    private var mapInitialized = false
    private var layerRestored = false
    private var lastLocation: Location? = null
    private var locationCentered = false
    private var pendingAction: Runnable? = null
    lateinit var mapContainer: RelativeLayout
    private var overlaysRestored = false
    lateinit var mapView: ScreenTileMapView2
    private var showZoomControls = false
    lateinit var zoomControls: SMZoomControls
    private var activeOverlay: ActiveOverlay? = null
    private var controlsContainer: View? = null
    private var currentLayerId = 0L
    private var lastInteractionTime = 0L
    private var autoRotate = false
    private var datafieldContainer: OnMapDatafieldContainer? = null
    private var rotationMode = 0
    private var layerManager: LayerManager? = null
    private var lastTouchX = 0f
    protected var overlayManager: OverlayManager? = null
        private set
    private var lastTouchY = 0f
    var navigationHelper: NavigationHelper? = null
        private set

    // when set, the map center, zoom and scale are stored with the map state
    private var saveMapPosition = false
    private var exitHintShown = false
    private var serviceBound = false
    private lateinit var locationSyncButton: FadeButton
    private var lastRenderTime = 0L
    private var resumed = false
    private var datafieldHidden = false
    private var tracking = false
    private var refreshPending = false
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var layerId = -1L
    private val actionHandler = MapActionHandler()
    private val pendingTasks = ArrayList<Any>()
    private var controlsVisible = true
    private var firstLayout = true
    private val handleKeyEvents = true
    private val smoothingFilter = SmoothingFilter(5)
    private var scaleOverlayDirty = false
    private val mapViewModel: MapViewModel by viewModels()
    private val stateViewModel: MapStateViewModel by viewModels()

    private val serviceConnection = object : ServiceConnection {
        // The binder is kept and the service marked bound even if registering the callback fails.
        // The failure is only logged.
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            trackingServiceBinder = binder as TrackingService.TrackingServiceBinder
            try {
                trackingServiceBinder?.registerCallback(trackingCallback)
            } catch (e: RemoteException) {
                logException(e)
            }
            serviceBound = true
            onServiceBound()
        }

        override fun onServiceDisconnected(className: ComponentName) {
            try {
                // The callback is unregistered before the binder reference is dropped, because
                // afterwards there is nothing to call it on.
                trackingServiceBinder?.unregisterCallback(trackingCallback)
            } catch (e: RemoteException) {
                logException(e)
            }
            trackingServiceBinder = null
            serviceBound = false
        }
    }

    private val trackingCallback = object : TrackingServiceCallback.Stub() {
        override fun onLocationUpdate(location: Location?, orientation: Orientation?) {
            updateLocation(location, orientation, false, true)
        }

        override fun onNavigationUpdate(navigationUpdateInfo: NavigationUpdateInfo) {
            val activity = this@TileMapActivity
            // Updates that arrive after the activity is no longer alive are dropped, so overlays
            // and navigation are not touched.
            if (ActivityState.isAlive(activity)) {
                overlayManager?.onNavigationUpdate(navigationUpdateInfo)
                navigationHelper?.onNavigationUpdate(activity, navigationUpdateInfo)
            }
        }

        override fun onTrackSaved(trackId: Long) {
            // With no stored choice the track is shown on the map. Unknown values do nothing.
            when (prefs.getString("pkey_wf_track_save", "pref_wf_show_on_map")) {
                "pref_wf_show_details" -> {
                    val intent = Intent(this@TileMapActivity, TrackDetailsFragmentActivity::class.java)
                    intent.putExtra("trackId", trackId)
                    startActivity(intent)
                }
                "pref_wf_show_on_map" -> showTracks(longArrayOf(trackId))
            }
        }

        override fun onLocationChanged(loc: Location, orientation: Orientation?, forceUpdate: Boolean) {
            updateLocation(loc, orientation, forceUpdate)
        }

        override fun onRoutePointAdded(newRoutePoint: AGeoPoint) {
            overlayManager?.addRoutePoint(newRoutePoint)
        }

        // Binder callbacks do not arrive on the main thread, so the state change is posted to the
        // UI thread before touching views.
        override fun onStateChanged(newState: Int, oldState: Int) {
            val activity = this@TileMapActivity
            activity.runOnUiThread {
                activity.onTrackingStateChanged(newState, oldState)
                // Only a rising edge of bit 128 counts as recording started: set in newState but
                // clear in oldState. A repeated state with the bit already set does not call
                // onRecordingStarted again.
                if (!BitFlags.isSet(oldState, 128) && BitFlags.isSet(newState, 128)) {
                    activity.onRecordingStarted()
                }
            }
        }
    }

    private val tmpRectF = RectF()
    private val tmpRect = Rect()

    private val wayPointStore: WayPointStore by lazy {
        WayPointStore.getInstance(applicationContext)
    }

    private val routeStore: RouteStore by lazy {
        RouteStore.getInstance(applicationContext)
    }

    private val overlayStates = HashMap<Any, Any>()

    /**
     * The layerId extra wins over the saved preference and is removed once read, so a later call
     * with the same intent falls back to the stored layer. A missing preference (-1) is clamped to
     * 0.
     */
    private fun getLayerId(preferences: SharedPreferences, intent: Intent?): Long {
        if (intent != null && intent.hasExtra("layerId")) {
            val layerIdExtra = intent.getLongExtra("layerId", 0L)
            intent.removeExtra("layerId")
            return layerIdExtra
        }
        // Example: no extra and no "map.layer.id" stored gives max(0, -1) = 0.
        return Math.max(0L, preferences.getLong("map.layer.id", -1L))
    }

    /**
     * Expects at least two points, start at index 0 and end at index 1. A shorter list throws
     * IndexOutOfBoundsException, and extra points are ignored.
     */
    private fun onRoutePointsLoaded(points: ArrayList<AGeoPoint>) {
        navigationHelper?.setStartAndEnd(points[0], points[1])
    }

    /**
     * Center, zoom and scale are written only when saveMapPosition is set. The layer id and
     * overlay lists are always written.
     */
    private fun saveMapState() {
        val preferences = prefs
        val editor = preferences.edit()
        if (saveMapPosition) {
            val point = mapView.getCenter()
            // Coordinates are stored as integer micro-degrees, e.g. 48.123456 becomes 48123456.
            editor.putInt("map.lat", AGeoPoint.toE6(point.latitude))
            editor.putInt("map.lon", AGeoPoint.toE6(point.longitude))
            editor.putInt("map.zoom", mapView.zoomLevel)
            editor.putFloat("map.scale", mapView.baseScale)
        }
        editor.putLong("map.layer.id", currentLayerId)
        val tiledOverlay = mapView.tiledOverlay
        if (tiledOverlay != null) {
            PrefListUtils.putLongList(editor, "map.tiledoverlays.ids", listOf(tiledOverlay.id))
        } else {
            editor.remove("map.tiledoverlays.ids")
        }
        val visibleOverlayIds = overlayManager?.getVisibleOverlayIds()
        // An empty or null id list removes the key rather than storing an empty list.
        if (!visibleOverlayIds.isNullOrEmpty()) {
            PrefListUtils.putIntList(editor, "map.vis.overlays.ids", visibleOverlayIds)
        } else {
            editor.remove("map.vis.overlays.ids")
        }
        // Counts saves. A missing value counts as 1, so the first save stores 2.
        editor.putInt("scount", preferences.getInt("scount", 1) + 1)
        editor.apply()
    }

    private fun addWayPointAtMapCenter() {
        fun addToMap(store: WayPointStore, activity: TileMapActivity, wayPoint: WayPoint) {
            store.addWayPoint(wayPoint)
            // Overlay 2 must be a WayPointOverlay or absent. Any other overlay type makes this
            // cast throw.
            val overlay = activity.overlayManager?.getOverlay(2) as WayPointOverlay?
            overlay?.addWayPoint(wayPoint)
            activity.mapView.invalidateMap()
            Toast.makeText(activity, activity.getString(R.string.waypoint_added, wayPoint.name), Toast.LENGTH_SHORT)
                .show()
        }

        val store = WayPointStore.getInstance(this)
        val point = mapView.getCenter()
        val currentTimeMillis = System.currentTimeMillis()
        val prefix = getString(R.string.waypoint_name)
        // The store picks a name based on the prefix that no existing waypoint uses.
        val name = store.createUniqueName(prefix)
        val wayPoint = WayPoint(name, point.latitude, point.longitude, currentTimeMillis)
        wayPoint.setMarkerIcon(MarkerIcons.MarkerColor.WAYPOINT_ORANGE.iconId)
        // Offline, the waypoint is added synchronously. Online, it is added in a coroutine on the
        // main dispatcher, so it runs after the current call returns.
        if (!NetworkState.isOnline(this)) {
            addToMap(store, this, wayPoint)
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                addToMap(store, this@TileMapActivity, wayPoint)
            }
        }
    }

    private fun registerNetworkCallback(manager: ConnectivityManager) {
        val callback = NetworkChangeCallback()
        manager.registerDefaultNetworkCallback(callback)
        // The reference is kept so unregisterNetworkCallback can pass the same instance to the
        // ConnectivityManager.
        networkCallback = callback
    }

    /**
     * With no bound service the state is treated as 0.
     */
    private fun refreshTrackingState() {
        try {
            val binder = trackingServiceBinder
            updateTrackingState(binder?.getTrackingState() ?: 0, 0)
        } catch (e: Exception) {
            logException(e)
        }
    }

    /**
     * The route is saved on the IO dispatcher, while progress and showing the route stay on the
     * main thread.
     */
    private fun saveAndShowRoute(route: RouteData, finishPlanning: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            showProgress(getString(CommonR.string.loading))
            val result = withContext(Dispatchers.IO) {
                routeStore.saveRoute(this@TileMapActivity, route)
            }
            hideProgress()
            if (finishPlanning) {
                // The navigator is started even if the activity is gone. Only showing the route
                // checks that the activity is alive.
                navigationHelper?.getRouteNavigator()?.start()
            }
            if (ActivityState.isAlive(this@TileMapActivity)) {
                showRoute(result.second)
            }
        }
    }

    private fun unbindTrackingService() {
        if (serviceBound && serviceConnection != null) {
            try {
                // The callback is removed before unbinding. If removal throws, unbindService is
                // skipped and serviceBound stays true.
                trackingServiceBinder?.unregisterCallback(trackingCallback)
                unbindService(serviceConnection)
                serviceBound = false
            } catch (e: RemoteException) {
                logException(e)
            }
        }
    }

    // keyboard shortcuts, keyCode values are KeyEvent.KEYCODE_* constants
    private fun handleKey(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // This key only shows controls. It never hides them.
            31 -> if (!controlsVisible) showControls(true)
            32, 46 -> super.showMainMenu()
            40, 42 -> TrackingMenu.show(this, trackingServiceBinder)
            48 -> toggleMapTools()
            69, 89, 156 -> mapView.zoomOut(null)
            70, 81, 90, 157 -> mapView.zoomIn(null)
            19 -> panMap(Direction.UP)
            20 -> panMap(Direction.DOWN)
            21 -> panMap(Direction.LEFT)
            22 -> panMap(Direction.RIGHT)
            else -> return false
        }
        return true
    }

    private fun showTrackingMenu() {
        TrackingMenu.show(this, trackingServiceBinder)
    }

    /**
     * True when any bit under mask differs. Example: old 0b0101, new 0b0001, mask 0b0100 gives 4
     * != 0, so true. With mask 0b0001 it gives 1 == 1, so false.
     */
    private fun isFlagChanged(oldFlags: Int, newFlags: Int, mask: Int): Boolean =
        (oldFlags and mask) != (newFlags and mask)

    private fun updateScaleBar() {
        val scale = ScaleBarHelper.getScale(this, mapView, scaleBarAlternative)
        overlayManager?.setOverlayValue(11, scale)
    }

    private fun fadeNorthUpButton() {
        ViewFader.fadeIn(this, northUpButton)
    }

    private fun applyLayerInfo(info: LayerAddedOrUpdatedInfo) {
        val manager = LayerManager.getInstance(this)
        // A base layer is replaced only when its id differs from the layer already shown. An
        // overlay layer is always set again.
        if (!info.isOverlay) {
            val tiledMapLayer = mapView.tiledMapLayer
            if (tiledMapLayer == null || tiledMapLayer.id != info.layerId) {
                val layer = manager.getLayer(this, info.layerId)
                if (layer != null) {
                    setMapLayer(layer, false)
                }
            }
        } else {
            val layer = manager.getLayer(this, info.layerId)
            if (layer != null) {
                setTiledOverlay(layer)
            }
        }
        val bbox = info.bbox
        if (bbox != null) {
            // Zooms one level beyond the level returned for the box. Example: a box that fits at
            // level 12 ends up at level 13.
            val zoomLevel = mapView.getZoomLevelFor(bbox)
            mapView.mapCenter = bbox.getCenter()
            mapView.zoomTo(zoomLevel + 1)
        }
        mapView.invalidateMap()
    }

    private fun unregisterNetworkCallback() {
        val callback = networkCallback
        if (callback != null) {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(callback)
        }
    }

    companion object {
        /**
         * Held in the companion, so it is shared by all instances of this activity and outlives
         * any single one.
         */
        private var lastLayerInfo: LayerAddedOrUpdatedInfo? = null

        /**
         * Stores the info of a layer that was added or updated.
         */
        fun onLayerAddedOrUpdated(info: LayerAddedOrUpdatedInfo) {
            lastLayerInfo = info
        }
    }
}

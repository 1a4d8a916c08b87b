/*
 * Runs the main tiled-map screen and the glue between the map view, its overlays, the tracking
 * service and the many dialogs and fragments that act on the map. onCreate inflates the layout,
 * wires the controls, registers the preference and network listeners, starts the tracking service
 * and loads the stored base layer in a coroutine. When the view reports readiness, onMapViewReady
 * restores overlays and runs the actions that handleIntent queued through runWhenReady. onResume
 * binds the tracking service and onPause unbinds it. Service callbacks flow into
 * updateLocationAndOverlays and onTrackingChangedAck, which drive following, rotation, datafields
 * and the menu. Map position, layer ids and visible overlays persist through SharedPreferences
 * keys, and transient flags persist through the saved-instance Bundle.
 */
package com.miberen.mapapp

import N.DialogHelper
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.location.Location
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.os.Vibrator
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import com.miberen.mapapp.ActionQueue.TrackingMode
import com.miberen.mapapp.TiledMapLayer.TileLoadCallback
import com.miberen.mapapp.TiledMapLayer.TileLoadCallback.ErrCode
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.exp.ImageGridViewFragmentActivity
import com.miberen.mapapp.layers.ActiveOverlay
import com.miberen.mapapp.layers.BBoxOverlay
import com.miberen.mapapp.layers.GDFeaturesOverlay
import com.miberen.mapapp.layers.LocationMarkerLayer
import com.miberen.mapapp.layers.MapLayer
import com.miberen.mapapp.layers.MapOverlay
import com.miberen.mapapp.layers.PoiOverlay
import com.miberen.mapapp.layers.ProjectionAwareLayer
import com.miberen.mapapp.layers.RegionOverlay
import com.miberen.mapapp.layers.ScalebarOverlay
import com.miberen.mapapp.layers.WayPointOverlay
import com.miberen.mapapp.layers.WaypointMarker
import com.miberen.mapapp.layers.WaypointOverlay
import com.miberen.mapapp.lists.RouteListActivity
import com.miberen.mapapp.lists.TrackListActivity
import com.miberen.mapapp.lists.WaypointListActivity
import com.miberen.mapapp.manager.BulkDownloadManager
import com.miberen.mapapp.manager.LayerManager
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.model.Orientation
import com.miberen.mapapp.model.WayPoint
import com.miberen.mapapp.prefs.V11OptionsActivity
import com.miberen.mapapp.search.SearchResult
import com.miberen.mapapp.ui.AProgressbar
import com.miberen.mapapp.ui.FadeButton
import com.miberen.mapapp.ui.NorthUpButton
import com.miberen.mapapp.ui.ProgressFragment
import com.miberen.mapapp.ui.SMZoomControls
import com.miberen.mapapp.util.FileBrowseActivity
import com.miberen.mapapp.view.WideSeekbar
import com.miberen.mapapp.wizard.WizardHelper
import com.miberen.mapapp.wizard.WizardResultHelper
import com.miberen.navigation.NavigationUpdateInfo
import common.CommonStrings
import common.R as CommonR
import core.CoreStrings
import dialogs.AlertDialogFragment
import dialogs.BulkSelectDialogFragment
import dialogs.ChoiceDialog
import dialogs.ChoiceDialogFragment
import dialogs.ConfirmDialog
import dialogs.ConfirmDialogFragment
import dialogs.DialogCallback
import dialogs.DialogEventListener
import dialogs.DialogResultCallback
import dialogs.DialogResultListener
import dialogs.HintDialogFragment
import dialogs.HintPrefs
import dialogs.InputDialog
import dialogs.InputDialogFragment
import dialogs.ListDialog
import dialogs.ListDialogFragment
import dialogs.ListSelectionDialog
import dialogs.MapInfoDialogFragment
import dialogs.MapMessageDialog
import dialogs.MessageDialog
import dialogs.MultiChoiceDialog
import dialogs.MultiChoiceDialogFragment
import dialogs.NameDialogFragment
import dialogs.NumberDialog
import dialogs.ResultCallback
import dialogs.SelectDialogFragment
import dialogs.SelectionDialog
import dialogs.TextFieldsDialogFragment
import dialogs.ValueDialogFragment
import dialogs.WayPointFoldersDialog
import fragments.MapClickFragment
import fragments.MapEventFragment
import fragments.MapLifecycleListener
import fragments.MapScaleFragment
import fragments.MapStateFragment
import geo.GeoCoordinate
import geo.GeoPoint
import geo.RouteData
import geodata.RouteInfo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import managers.ExportManager
import managers.RouteManager
import managers.TrackManager
import managers.WayPointManager
import n.AnimRes
import n.BoolRes
import n.DimenResources
import navigation.NavigableRouteOverlay
import p.BottomToolbarCallback
import p.DatafieldDialog
import p.LayerPickerDialog
import p.MeasureDialog
import p.ScaleDialog
import projection.MapProjection
import res.StringRes
import route.NavRoute
import shapes.ShapeLayerHelper
import shapes.ShapeManager
import store.RouteStore
import store.WayPointStore
import tools.CoordinateUtils
import tools.ExceptionUtils
import tools.ShareUtils
import util.ActivityResultHelper
import util.ActivityState
import util.ActivityUtils
import util.BitFlags
import unnamed.DialogUtils
import util.FileUtils
import util.FragmentLauncher
import util.LocationHelper
import util.Logger
import util.NetworkState
import util.PrefListUtils
import util.SmoothingFilter
import util.Units
import util.ViewFader
import util.ViewUtils
import util.getErrorMessage
import util.logException
import utils.ActivityHelper
import utils.ErrorLog
import utils.FragmentUtils
import utils.LocationUtils
import utils.PrefListReader
import utils.ViewAnimations
import zoom.ZoomRange

/**
 * Ids for the options menu built in onCreateOptionsMenu. onOptionsItemSelected matches items by
 * literal number rather than by these names, so each constant reaches the case with the same
 * value: for example, OPTIONS_MENU_EXPORT_VIEW_ID (1) lands in case 1.
 */
private const val OPTIONS_MENU_EXPORT_VIEW_ID = 1

private const val OPTIONS_MENU_EXPORT_VIEW_ID2 = 38

private const val OPTIONS_MENU_PREFS_ID = 11

private const val OPTIONS_MENU_NOTEPAD_INITIAL = 15

private const val OPTIONS_MENU_BACKUP_ID = 17

private const val OPTIONS_MENU_BACKUP_EXPORT_ID = 18

private const val OPTIONS_MENU_BACKUP_IMPORT_ID = 19

private const val OPTIONS_MENU_ENABLE_BT = 35

private const val OPTIONS_MENU_IMPORT_ID = 37

private const val OPTIONS_MENU_LEGEND_ID = 33

private const val DWL_TILES_ACTION_ID = 39

/**
 * Also used as the id of the about submenu itself, whose two entries use OPTIONS_MENU_LEGAL_ID and
 * OPTIONS_MENU_ABOUT_CANOPYCOVER.
 */
private const val OPTIONS_MENU_ABOUT = 320

private const val OPTIONS_MENU_ABOUT_CANOPYCOVER = 323

private const val OPTIONS_MENU_LEGAL_ID = 321

/**
 * Abstract Activity that displays a map from tiles.
 *
 * Base activity showing a tiled map with zoom controls, navigation drawer and map legend.
 *
 * Main map display with a tiled base layer and overlays.
 */
@Suppress("PrivatePropertyName")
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
    TileLoader.Callback,
    SharedPreferenceHelper.Callback,
    DatafieldDialog.Callback,
    LayerPickerDialog.Callback,
    MeasureDialog.Callback,
    ScaleDialog.Callback,
    BottomToolbarCallback,
    LocationCallback,
    TiledMapLayer.Listener,
    MapActivityHost,
    ListDialogFragment.Callback,
    InputDialogFragment.Callback,
    ChoiceDialogFragment.Callback,
    ConfirmDialogFragment.Callback,
    DialogResultListener,
    MapLayerListener,
    MapTouchHandler.Listener,
    LayerListAdapter.Listener,
    ListSelectionDialog.Listener,
    MultiChoiceDialog.Listener,
    InputDialog.Listener,
    ConfirmDialog.Listener,
    MapViewProvider,
    TileMapHost,
    SearchTask.Callback,
    ScreenshotActionDialog.Listener,
    AlertDialogFragment.Callback,
    NameDialogFragment.Callback,
    ExpandableListViewDialogFragment.Callback,
    DialogResultCallback,
    OverlayManagerProvider,
    TiledMapLayer.ChangeListener,
    MapLayerSelectionListener,
    ValueDialogFragment.Callback,
    MultiChoiceDialogFragment.Callback,
    TextFieldsDialogFragment.Callback,
    BulkSelectDialogFragment.Callback,
    DialogEventListener,
    SelectionCallback,
    MapHost,
    ConfirmDialog.Callback,
    ListDialog.Callback,
    NumberDialog.Callback,
    MessageDialog.Callback,
    DialogCallback,
    MapInfoCallback,
    MapEventListener,
    ConfirmDialogFragment.DialogCallback,
    SelectDialogFragment.Callback,
    ResultCallback,
    MapViewListener,
    MapMessageDialog.Callback,
    InputDialog.Callback,
    ChoiceDialog.Callback,
    MapSyncListener,
    MapActivityCallback,
    ActivityContent.Listener,
    TrackListFragment.Listener,
    SelectionDialog.Listener,
    ChoiceDialog.Listener,
    TiledMapLayer.TileLoadCallback {

    // Plain holder that pairs a map center with a zoom level and exposes both as public vals,
    // unlike CenterZoom, which hides them behind getters.
    class CenterAndZoom(val center: GeoPoint, val zoomLevel: Int)

    // Pan directions for keyboard panning. handleKey maps four key codes onto these values, and
    // scrollMap turns each one into a horizontal or vertical offset of the map view.
    private enum class Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    // Registered as the default network callback by registerNetworkCallback and kept in
    // networkCallback so that onDestroy can unregister it. It only flips the map view's offline
    // flag and requests a redraw.
    private inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        /**
         * A new default network clears offline mode and invalidates the map, so tiles that could
         * not be fetched while offline get another chance on the next draw.
         */
        override fun onAvailable(network: Network) {
            mapView.isOffline = false
            mapView.invalidateMap()
        }

        /**
         * Only marks the view offline. Tiles already on screen stay until something else triggers
         * a redraw.
         */
        override fun onLost(network: Network) {
            mapView.isOffline = true
        }

        override fun onUnavailable() {
            mapView.isOffline = true
        }
    }

    // Result type of computeCenterZoom. zoomToBBox reads it through getCenter and getZoom to move
    // and zoom the map in one step.
    class CenterZoom(private val center: GeoPoint, private val zoom: Int) {
        fun getCenter(): GeoPoint {
            return this.center
        }

        fun getZoom(): Int {
            return this.zoom
        }
    }

    /** Marks the map view offline or online as the network state changes. */
    private inner class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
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

    /** Switches the map view between online and offline mode as the network comes and goes. */
    private inner class MapNetworkCallback : ConnectivityManager.NetworkCallback() {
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

    // Immutable pair of a GeoCoordinate center and a zoom level, with no behaviour of its own.
    class MapPosition(val center: GeoCoordinate, val zoom: Int)

    // Parcelable notice that a base layer or overlay was added or changed. It travels through the
    // companion's pendingLayerInfo and, wrapped in an Intent under "layer_info", through the alert
    // dialog that handlePendingLayerInfo shows. bbox is mutable so that a receiver can drop or
    // replace the region to zoom to.
    class LayerAddedOrUpdatedInfo(
        val layerId: Long,
        val isOverlay: Boolean,
        val layerName: String?,
        val message: String?,
        var bbox: BBox84?
    ) : Parcelable {

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them. isOverlay is
         * rebuilt from a byte, where any non-zero value counts as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable<BBox84>(BBox84::class.java.classLoader)
        )

        /**
         * The write order (long, byte, string, string, parcelable) is the wire format. Reordering
         * or inserting a field here without the same change in the Parcel constructor scrambles
         * every value read after it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(layerId)
            // Parcel has no boolean writer in this form, so the flag is stored as 1 or 0 and
            // decoded in the constructor.
            dest.writeByte(if (isOverlay) 1 else 0)
            dest.writeString(layerName)
            dest.writeString(message)
            dest.writeParcelable(bbox, flags)
        }

        /**
         * No file descriptors are carried, so the contents mask is 0.
         */
        override fun describeContents() = 0

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<LayerAddedOrUpdatedInfo> {
                override fun createFromParcel(parcel: Parcel): LayerAddedOrUpdatedInfo {
                    return LayerAddedOrUpdatedInfo(parcel)
                }

                // Creates an array of nulls that the framework fills in when it unparcels arrays
                // of this type.
                override fun newArray(size: Int): Array<LayerAddedOrUpdatedInfo?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Copies id, overlay flag, name and bbox from the manager's record, and builds the
             * user message from the layer_0_added_or_updated string with the layer name as its
             * argument.
             */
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

    private lateinit var attributionContainer: LinearLayout
    private lateinit var viewSwitcher: ViewSwitcher
    private lateinit var zoomOutButton: ImageButton
    private lateinit var zoomInButton: ImageButton
    // Nullable and separate from seekbarOverlayOpacity, which is the slider onCreate actually
    // wires to the overlay opacity.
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
    // The drawer fragment that onCreate looks up by id; onCreate casts the lookup without a null
    // check, so the layout must contain it.
    protected var navigationDrawer: NavigationDrawerFragment? = null
    private var mapLegend: MapLegendFragment? = null
    private var legendShown = false
    private var gestureDelegate: MapGestureDelegate? = null
    private var scaleBarAlternative = false
    private var mapInitialized = false
    private var layerRestored = false
    // Last fix passed to updateLocationAndOverlays. setFollowLocation uses it to re-center
    // immediately when following is switched on.
    private var lastLocation: Location? = null
    private var locationCentered = false
    // Runnable stored by closeDrawerThen while the left drawer closes.
    private var pendingAction: Runnable? = null
    lateinit var mapContainer: RelativeLayout
    private var overlaysRestored = false
    lateinit var mapView: ScreenTileMapView2
    private var showZoomControls = false

    /**
     * The view visualizing the map zoom level.
     */
    lateinit var zoomControls: SMZoomControls

    private var activeOverlay: ActiveOverlay? = null
    private var controlsContainer: View? = null
    // Id of the base layer on display. setActiveLayer replaces it, and saveMapState writes it
    // under "map.layer.id" so that the next start reopens the same layer.
    protected var currentLayerId = 0L
    private var lastInteractionTime = 0L
    private var autoRotate = false
    private var datafieldContainer: OnMapDatafieldContainer? = null
    private var rotationMode = 0
    private lateinit var layerManager: LayerManager
    private var lastTouchX = 0f

    // Created in onCreate as an OverlayCollection over mapView. The integer ids used throughout
    // (2, 11, 12, 14, 24, 25, 27, 28, 29 and others) select its overlays or layers.
    protected var overlayManager: OverlayManager? = null
        private set

    private var lastTouchY = 0f

    // Receives navigation updates from trackingCallback and the start and end points from
    // onRoutePointsLoaded. It is read-only from outside.
    var navigationHelper: NavigationHelper? = null
        private set

    // when set, the map center, zoom and scale are stored with the map state
    private var saveMapPosition = false

    // Implements press-back-twice-to-exit in onKeyDown: the first press shows a toast and sets
    // this flag, the second press quits. onResume resets it, so leaving and returning starts over.
    private var exitHintShown = false
    // True between onServiceConnected and unbind or disconnect. unbindTrackingService checks it
    // because unbinding a connection that is not bound throws IllegalArgumentException.
    private var serviceBound = false
    private lateinit var locationSyncButton: FadeButton
    private var lastRenderTime = 0L
    private var resumed = false
    private var datafieldHidden = false
    private var tracking = false
    private var refreshPending = false
    // Keeps the registered callback so that unregisterNetworkCallback can pass the same instance
    // back to ConnectivityManager.
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var layerId = -1L
    private val actionHandler = MapActionHandler()
    private val pendingTasks = ArrayList<Any>()
    private var controlsVisible = true
    private var firstLayout = true
    private val handleKeyEvents = true
    private val smoothingFilter = SmoothingFilter(5)
    private var scaleOverlayDirty = false
    // Both view models are created lazily by the activity-ktx delegate on first access and survive
    // configuration changes.
    private val mapViewModel: MapViewModel by viewModels()
    private val stateViewModel: MapStateViewModel by viewModels()

    // Connection used by bindService in onResume. On connect it keeps the binder, registers
    // trackingCallback and calls onServiceBound; on disconnect it reverses both steps and clears
    // the bound flag.
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            // The cast requires the binder of the TrackingService bound in onResume; any other
            // binder throws ClassCastException here.
            trackingServiceBinder = binder as TrackingService.TrackingServiceBinder
            try {
                trackingServiceBinder?.registerCallback(trackingCallback)
            } catch (e: RemoteException) {
                logException(e)
            }
            // The flag is set even when registerCallback threw, so a later unbind is still
            // attempted.
            serviceBound = true
            onServiceBound()
        }

        override fun onServiceDisconnected(className: ComponentName) {
            try {
                trackingServiceBinder?.unregisterCallback(trackingCallback)
            } catch (e: RemoteException) {
                logException(e)
            }
            trackingServiceBinder = null
            serviceBound = false
        }
    }

    // Binder stub through which the tracking service reports location, navigation, track-save and
    // state events back to this activity.
    private val trackingCallback = object : TrackingServiceCallback.Stub() {
        override fun onLocationUpdate(location: Location?, orientation: Orientation?) {
            updateLocation(location, orientation, false, true)
        }

        override fun onNavigationUpdate(navigationUpdateInfo: NavigationUpdateInfo) {
            val activity = this@TileMapActivity
            // Navigation updates can arrive after the activity has died, so they are dropped
            // unless ActivityState reports it alive.
            if (ActivityState.isAlive(activity)) {
                overlayManager?.onNavigationUpdate(navigationUpdateInfo)
                navigationHelper?.onNavigationUpdate(activity, navigationUpdateInfo)
            }
        }

        override fun onTrackSaved(trackId: Long) {
            // The "pkey_wf_track_save" preference decides what happens after a track is saved:
            // open its details screen, or (the default) show it on the map. Any other value does
            // nothing.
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

        override fun onStateChanged(newState: Int, oldState: Int) {
            val activity = this@TileMapActivity
            // The service calls back on a binder thread, so the state change is moved onto the UI
            // thread before any views are touched.
            activity.runOnUiThread {
                activity.onTrackingStateChanged(newState, oldState)
                // onRecordingStarted fires only on the transition of bit 128 from unset in
                // oldState to set in newState, so repeated reports of the same state do not
                // restart it.
                if (!BitFlags.isSet(oldState, 128) && BitFlags.isSet(newState, 128)) {
                    activity.onRecordingStarted()
                }
            }
        }
    }

    private val tmpRectF = RectF()
    private val tmpRect = Rect()

    // Both stores are created on first use from the application context, so they do not hold the
    // activity.
    private val wayPointStore: WayPointStore by lazy {
        WayPointStore.getInstance(applicationContext)
    }

    private val routeStore: RouteStore by lazy {
        RouteStore.getInstance(applicationContext)
    }

    private val overlayStates = HashMap<Any, Any>()
    private var extraOffset: Float = 0f
    private var active: Boolean = true
    // Size taken from the datafield stub's layout params in initDatafieldContainer.
    // updateScalebarOffset adds it to the scalebar offset while datafields are showing.
    private var datafieldHeight = 0f
    private lateinit var statusContainer: View
    private lateinit var statusPgrBar: AProgressbar
    private lateinit var statusTV: TextView
    private var isStarted = false
    private var startupHintEnabled = false
    // Created in onCreate. Touch, tap, scroll, dialog results, back presses, preference changes
    // and instance state are all offered to it before or after the activity's own handling.
    private var trackingController: LocationSyncState? = null
    private var trackingModeActive = false
    // Used only to derive the per-tracking-mode preference key in applyRecordingMode.
    private val mapState = ActionQueue()
    private var headingUp = true
    private val canRoute = false
    // Holds a SmoothingFilter, not a coroutine scope. updateLocationAndOverlays may pass
    // GPS-derived azimuths through its smooth() before rotating the map.
    private val coroutineScope = SmoothingFilter(75)
    private lateinit var btInfo: View
    private var bottomToolbar = false
    // One-shot guard: the first followed fix raises the zoom to at least 12, and the flag is then
    // set whether or not a zoom change was needed.
    private var initialZoomApplied = false
    // One-shot guard for the zoom-to-fit-accuracy workflow, so that later fixes do not keep
    // re-zooming the map.
    private var accuracyZoomApplied = false
    private var rotateMapWithHeading = true
    private var locationFollowEnabled = false
    private lateinit var viewSwitcherOverlayOpacity: ViewSwitcher
    private lateinit var seekbarOverlayOpacity: WideSeekbar
    // Gates isServiceStarted. While it is false, that property reports false without asking the
    // service.
    private var serviceStateEnabled = false

    /**
     * True if no tracking service is bound or the tracking service is idle.
     */
    private val isServiceStopped: Boolean
        get() {
            // A RemoteException is logged and falls through to true, so a service that fails to
            // answer reads as stopped.
            if (getTrackingService() != null) {
                try {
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

    private lateinit var toolButton: ImageButton
    private lateinit var seekbar: WideSeekbar
    private var isMeasuring: Boolean = false
    private var isFirstLayout = false
    private var isFullscreen = false
    private var pendingRunnable: Runnable? = null
    private var lastHintTime: Long = 0L
    private var overZoomHintEnabled = false
    private var lastOverZoomStep = 0
    private var mapOverlayManager: OverlayManager? = null

    var trackRecordState: ActionModeController? = null
        private set

    // Set at the end of onMapViewReady. Until then, runWhenReady queues work in layerList and
    // onResume skips its zoom refresh.
    private var hasMapCenter = false
    private var isPaused = false
    private var isVisibleToUser = false
    private var isStopped = false

    /**
     * TiledMapLayer ID to be used for a new layer in a TileMapActivity derived class.
     */
    protected var layerIdOverride = -1L

    /**
     * Puts [Runnable]s into a list that are called when the map is ready.
     */
    private val layerList = mutableListOf<Runnable>()

    // Created on first access with this activity as context.
    protected val mapSettings: AppSettings by lazy { AppSettings(this) }
    private val layerHelper: ShapeLayerHelper by lazy { ShapeLayerHelper(this) }
    lateinit var rootView: RelativeLayout
    private var statusText: TextView? = null
    private var pendingFlag = false
    private var mapController: MapSyncTask? = null
    lateinit var zoomCtrls: SMZoomControls
    private var layerSource: MapLayer? = null
    private lateinit var zoomCtrlsContainer: View
    private var hideToolbarOnTouch = false
    private var northUpHidden = false
    private val defaultFlag = false
    private val activityHelper = ActivityHelper()

    // Set first thing in onDestroy. showTutorial checks it so that no fragment transaction is
    // started on a destroyed activity.
    private var destroyed: Boolean = false

    private var flagX = false
    private lateinit var overlayView: View
    private lateinit var navigationViewModel: Lazy<*>
    private var flagT = true
    private var flagA = false
    private var flagH = false

    private var mapSyncTask: MapSyncTask? = null

    private var legendAttached = false

    private lateinit var btToggleOverlayOpacity: ImageButton
    private lateinit var btCloseOverlayOpacity: ImageButton
    private var centerOnFirstFix: Boolean = false
    private var followLocation = false
    private var waitForEnableBT = false
    // Read from the "recovery_mode" intent extra in onCreate; false when the extra is absent.
    private var recoveryMode: Boolean = false
    private var disableTrackRecording: Boolean = false
    private var overzoomHintShown: Boolean = false
    // Holds handleIntent's return value from onCreate, which is true when the launching intent was
    // recognised and consumed.
    private var noTileLayer: Boolean = false
    private var trackUpOrientation: Boolean = true
    private var actionButton: ImageButton? = null
    private var secondActionButton: ImageButton? = null
    private var statusTextView: TextView? = null
    private var progressContainer: View? = null
    private var progressTextView: TextView? = null
    private var navigationDrawerFragment: NavigationDrawerFragment? = null
    private var wasStarted = false
    private val actionQueue = ActionQueue()
    private var bottom: Boolean = false
    // Together with need_check_loc_sync and northup, this is saved to and restored from the
    // instance Bundle only while need_check_loc_sync is true.
    private var map_in_sync: Boolean = true
    private var need_check_loc_sync: Boolean = false
    // Stored inverted under "bkey.map_northup" and inverted again on restore, so true survives a
    // round trip as true.
    private var northup: Boolean = true
    private var selectedOverlay: MapLayer? = null
    private var viewMode: Int = 0
    // When set, onMapViewReady skips restoring the stored tiled overlay and loading waypoints.
    private var skipOverlayInit: Boolean = false
    private var skipInitMapPosition: Boolean = false

    // Fetches the default SharedPreferences again on every access rather than caching them.
    protected val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(this)

    // An explicit "layerId" extra wins and is removed from the intent, so a later read of the same
    // intent falls back to preferences. The stored id is clamped to at least 0: with no extra and
    // no stored value, -1 becomes 0.
    private fun getLayerId(preferences: SharedPreferences, intent: Intent?): Long {
        if (intent != null && intent.hasExtra("layerId")) {
            val layerIdExtra = intent.getLongExtra("layerId", 0L)
            intent.removeExtra("layerId")
            return layerIdExtra
        }
        return Math.max(0L, preferences.getLong("map.layer.id", -1L))
    }

    // Callers must pass at least two points: index 0 becomes the start and index 1 the end, with
    // no size check.
    private fun onRoutePointsLoaded(points: ArrayList<AGeoPoint>) {
        navigationHelper?.setStartAndEnd(points[0], points[1])
    }

    // Persists the map state on one editor with a single asynchronous apply(). The center and
    // scale are written only when saveMapPosition is set, while the layer id, the tiled overlay
    // and the visible overlays are written every time.
    private fun saveMapState() {
        val preferences = prefs
        val editor = preferences.edit()
        if (saveMapPosition) {
            val point = mapView.getCenter()
            editor.putInt("map.lat", AGeoPoint.toE6(point.latitude))
            editor.putInt("map.lon", AGeoPoint.toE6(point.longitude))
            editor.putInt("map.zoom", mapView.zoomLevel)
            editor.putFloat("map.scale", mapView.baseScale)
        }
        // Read back by getLayerId on the next start, where a missing value maps to 0.
        editor.putLong("map.layer.id", currentLayerId)
        val tiledOverlay = mapView.tiledOverlay
        if (tiledOverlay != null) {
            // Only the single active tiled overlay is stored, as a one-element list.
            // onMapViewReady restores just the first id it reads.
            PrefListUtils.putLongList(editor, "map.tiledoverlays.ids", listOf(tiledOverlay.id))
        } else {
            editor.remove("map.tiledoverlays.ids")
        }
        val visibleOverlayIds = overlayManager?.getVisibleOverlayIds()
        if (!visibleOverlayIds.isNullOrEmpty()) {
            PrefListUtils.putIntList(editor, "map.vis.overlays.ids", visibleOverlayIds)
        } else {
            editor.remove("map.vis.overlays.ids")
        }
        // Counts saves, starting from a default of 1: the first save on a fresh install writes 2.
        editor.putInt("scount", preferences.getInt("scount", 1) + 1)
        editor.apply()
    }

    private fun addWayPointAtMapCenter() {
        // Shared by both branches below: store the waypoint, add it to overlay 2 when that overlay
        // exists, redraw and confirm with a toast.
        fun addToMap(store: WayPointStore, activity: TileMapActivity, wayPoint: WayPoint) {
            store.addWayPoint(wayPoint)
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
        // Asks the store for a name built from the localized prefix that does not clash with an
        // existing waypoint.
        val name = store.createUniqueName(prefix)
        val wayPoint = WayPoint(name, point.latitude, point.longitude, currentTimeMillis)
        wayPoint.setMarkerIcon(MarkerIcons.MarkerColor.WAYPOINT_ORANGE.iconId)
        // When offline the waypoint is added synchronously; when online the same work is launched
        // on the Main dispatcher, so it runs after the current call returns.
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
        networkCallback = callback
    }

    // No binder counts as state 0. Any exception from the service is logged instead of
    // propagating.
    private fun refreshTrackingState() {
        try {
            val binder = trackingServiceBinder
            updateTrackingState(binder?.getTrackingState() ?: 0, 0)
        } catch (e: Exception) {
            logException(e)
        }
    }

    // Shows progress on the main thread, saves the route on the IO dispatcher, then hides
    // progress. The navigator is started before the liveness check, and the route is drawn only if
    // the activity is still alive.
    private fun saveAndShowRoute(route: RouteData, finishPlanning: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            showProgress(getString(CommonR.string.loading))
            val result = withContext(Dispatchers.IO) {
                routeStore.saveRoute(this@TileMapActivity, route)
            }
            hideProgress()
            if (finishPlanning) {
                navigationHelper?.getRouteNavigator()?.start()
            }
            if (ActivityState.isAlive(this@TileMapActivity)) {
                // saveRoute returns a pair; its second element is what showRoute draws.
                showRoute(result.second)
            }
        }
    }

    // Order matters: the callback is unregistered before unbinding so the service no longer calls
    // into this activity. Only RemoteException is caught, so if unregistering throws, unbinding is
    // skipped and serviceBound stays true.
    private fun unbindTrackingService() {
        if (serviceBound && serviceConnection != null) {
            try {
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
        // Returns true when a key is mapped, so onKeyDown does not also pass it to the superclass.
        when (keyCode) {
            // Only reveals hidden controls and never hides them.
            31 -> if (!controlsVisible) showControls(true)
            32, 46 -> super.showMainMenu()
            40, 42 -> TrackingMenu.show(this, trackingServiceBinder)
            48 -> toggleMapTools()
            // null is passed for the zoom anchor, the same as the on-screen zoom buttons do.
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

    // True when any bit under mask differs. Example: old 6, new 3, mask 4 gives 4 versus 0, so the
    // result is true.
    private fun isFlagChanged(oldFlags: Int, newFlags: Int, mask: Int): Boolean =
        (oldFlags and mask) != (newFlags and mask)

    // Computes the scale text through ScaleBarHelper, using the alternative style when
    // scaleBarAlternative is set, and hands it to overlay 11.
    private fun updateScaleBar() {
        val scale = ScaleBarHelper.getScale(this, mapView, scaleBarAlternative)
        overlayManager?.setOverlayValue(11, scale)
    }

    private fun fadeNorthUpButton() {
        ViewFader.fadeIn(this, northUpButton)
    }

    // Applies a layer notice. A base layer is switched only when a different id is on screen,
    // while an overlay layer is always (re)applied. If a bbox is present the map is centered on it
    // and zoomed one level beyond the fitting level, for example 10 becomes 11.
    private fun applyLayerInfo(info: LayerAddedOrUpdatedInfo) {
        val manager = LayerManager.getInstance(this)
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
            val zoomLevel = mapView.getZoomLevelFor(bbox)
            mapView.mapCenter = bbox.getCenter()
            mapView.zoomTo(zoomLevel + 1)
        }
        mapView.invalidateMap()
    }

    // Does nothing when no callback was registered. The field is not cleared, so this must run at
    // most once per registration.
    private fun unregisterNetworkCallback() {
        val callback = networkCallback
        if (callback != null) {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(callback)
        }
    }

    // The overlay-state fragment is added once under "frg_toverlay_state". If it already exists,
    // only its layer is updated. Hiding removes it. When IdRes.OVERLAY_CONTAINER is not found, the
    // fragment goes into mapContainer.
    private fun toggleOverlayStateFragment(show: Boolean, layer: TiledMapLayer?) {
        val fm = supportFragmentManager
        val frg = fm.findFragmentByTag("frg_toverlay_state")

        if (show) {
            val container = mapContainer.findViewById<View>(IdRes.OVERLAY_CONTAINER) ?: mapContainer
            val id = container.id

            if (frg == null) {
                fm.beginTransaction().setCustomAnimations(AnimRes.ENTER, AnimRes.EXIT)
                    .add(id, OverlayStateFragment(), "frg_toverlay_state")
                    .commit()
            } else {
                // On the very first add the layer is not handed to the new fragment; only an
                // existing instance receives it here.
                layer?.let { (frg as OverlayStateFragment).layer = it }
            }
        } else if (frg != null) {
            fm.beginTransaction().remove(frg).commit()
        }
    }

    // Loads the tracks on the IO dispatcher. A null or empty result leaves the overlays untouched.
    private fun loadAndShowTracks(trackIds: LongArray) {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) { MapLoadTask(this@TileMapActivity, trackIds) }?.takeIf { it.isNotEmpty() }?.let {
                applyOverlayList(it)
            }
        }
    }

    // Rebuilds the map UI from a new tracking state. trackingModeActive and the mode are
    // recomputed from the state bits, datafields and the current location are pushed, the tracking
    // controller is started or stopped on a change of bits 2112, and the menu is invalidated so
    // its icons match.
    private fun onTrackingChangedAck(state: Int, typeAttrs: Int) {
        currentMenu()?.close()

        // Cleared first so that only the bits in this state can turn it back on.
        trackingModeActive = false

        var mode = TrackingMode.Undefined

        overlayManager?.updateTracking(trackingBinder(), state, typeAttrs)

        // Bit 128 selects Track mode with datafields. A later branch below can replace the mode,
        // for example a state with both 128 and 512 ends in Goto.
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
        // The branches are exclusive and checked in order 512, 1024, 2048, 4096, so the first
        // matching bit decides the mode.
        if (BitFlags.isSet(state, 512)) {
            mode = TrackingMode.Goto
            trackingModeActive = true
            startDatafields = true
        } else if (BitFlags.isSet(state, 1024)) {
            mode = TrackingMode.P2PRouteNavigation
            // Navigation wants at least zoom 16, but only on layers that can show it. At zoom 12
            // with a layer maximum of 18 the map goes to 16; with a maximum of 15 it stays at 12.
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

        // Pushes the service's current location right away so the overlays and datafields do not
        // wait for the next fix.
        if (startDatafields || routingDirections) {
            try {
                trackingBinder()?.currentLocation()?.let { l ->
                    updateLocationAndOverlays(l, null, false)
                }
            } catch (rex: RemoteException) {
                Logger.logException(rex)
            }
        }
        // Datafields are requested for any of the three reasons; applyRecordingMode may still keep
        // them hidden by preference.
        applyRecordingMode(state, startDatafields || routingDirections || hasFix, mode)
        updateBluetoothInfo(state)

        // The controller is toggled only when bits 2112 differ between state and typeAttrs, so
        // repeated reports of the same state do not restart it.
        if (isDifferentBits(state, typeAttrs, 2112)) {
            if (BitFlags.isSet(state, 2112)) {
                trackingController?.start()
                trackingModeActive = true
            } else {
                trackingController?.stop()
            }
        }

        // The menu's recording icon and items depend on the tracking state, so they are rebuilt
        // here.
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

        // With the beep preference on, the hardware volume keys control the ring stream while
        // state is 0 and the notification stream otherwise.
        if (sharedPrefs().getBoolean("cb_beep_on_fix", true)) {
            volumeControlStream = if (state == 0) {
                AudioManager.STREAM_RING
            } else {
                AudioManager.STREAM_NOTIFICATION
            }
        }
    }

    // Inflates the datafield stub once. The first call sizes it as a side column (width) or a
    // strip (height), picks the fade position, and enables the datafields. Later calls return
    // immediately.
    private fun initDatafieldContainer() {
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
        // Taken from the stub's height, which in the side layout keeps whatever height the layout
        // resource gave it.
        datafieldHeight = slp.height.toFloat()

        datafieldContainer = stub.inflate() as OnMapDatafieldContainer
        datafieldContainer?.setPositionInfo(
            when {
                useWideLayout -> ViewFader.Position.Left
                // With a bottom toolbar the strip sits at the top, otherwise at the bottom; the
                // side layout always uses the left.
                bottomToolbar -> ViewFader.Position.Top
                else -> ViewFader.Position.Bottom
            }
        )
        datafieldContainer?.setOnClickListener { onZoomButtonClick(it) }
        setDatafieldEnabled(true)
    }

    // Clears active only when a binder exists and reports a non-zero state. A missing binder,
    // state 0 or a RemoteException leave it unchanged.
    private fun disableFollowIfIdle() {
        try {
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

    // No-op when the requested state equals the current one. Turning following on re-centers on
    // lastLocation, if there is one, before updating the sync button's text and visibility.
    private fun setFollowLocation(activateFollow: Boolean) {
        if (active != activateFollow) {
            active = activateFollow

            if (active && lastLocation != null) {
                mapView.setMapCenter(lastLocation!!)
                mapView.postInvalidate()
            }
            when {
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
        // With no bound service there is nothing to conflict with, so the answer is yes. A
        // RemoteException is logged and also ends in true.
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

    // Acts as a toggle. Choosing the overlay already shown, or null, clears it and returns false.
    // Otherwise the new overlay is set and true is returned. Example: with overlay 5 shown,
    // picking 5 clears it and picking 7 shows 7.
    private fun setTiledOverlay2(overlay: TiledMapLayer?): Boolean {
        val currOverlay = mapView.tiledOverlay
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

    // Updates overlays with a new fix and, while following (active), moves and rotates the map.
    // Nothing happens once the activity is finishing. lastLocation is kept even when not
    // following, so enabling follow later can jump straight to it.
    private fun updateLocationAndOverlays(location: Location?, orientation: Orientation?, center: Boolean = false, allowFollowLoc: Boolean = false) {
        if (isFinishing) return

        overlayManager?.updateLocation(location, orientation, center)

        if (location != null) {
            lastLocation = location

            // Zoom-to-fit runs at most once, only with the "pref_wf_zoom_to_fit" workflow, while
            // following, for a fix with accuracy, and after the view has been laid out (width
            // above 0).
            if (allowFollowLoc && sharedPrefs().getString("pkey_wf_locate_me", "pref_wf_do_nothing") == "pref_wf_zoom_to_fit"
                && !accuracyZoomApplied && active && location.hasAccuracy() && mapView.width > 0) {
                // Uses twice the accuracy radius as both width and height: an accuracy of 25 asks
                // for a 50 by 50 area.
                val accurateEnough = location.accuracy * 2
                val newZoom = mapView.zoomForSize(accurateEnough, accurateEnough)
                if (mapView.zoomLevel != newZoom) {
                    setMapZoom(newZoom)
                    accuracyZoomApplied = true
                }
            }

            // When not following, the marker moves but the map stays put; the sync button is
            // refreshed instead.
            if (!active) {
                updateSyncButton()
                mapView.postInvalidate()
            } else {
                // Rotates only in heading-up mode and only for an orientation derived from
                // consecutive GPS positions.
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

                // Runs once on the first followed fix when zoom-to-fit is not allowed. Below zoom
                // 12 the map is raised to 12, otherwise the zoom is left alone.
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

    // Hides the info view while the state matches mask 7808 and shows it otherwise. Only VISIBLE
    // and GONE are switched, so an INVISIBLE view is left as it is.
    private fun updateBluetoothInfo(state: Int) {
        val setOrUnset = BitFlags.isSet(state, 7808)
        if (setOrUnset && btInfo.visibility == View.VISIBLE) {
            btInfo.visibility = View.GONE
        } else if (!setOrUnset && btInfo.visibility == View.GONE) {
            btInfo.visibility = View.VISIBLE
        }
    }

    // Views that are GONE are skipped. runOnUiThread lets this be called from service callback
    // threads.
    private fun showOnUiThread(view: View) {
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
        // The layer builds its own attribution view. The container keeps at most one child, and
        // null hides the container.
        val attrView = tiledMapLayer.createAttributionView(this, attributionContainer, layoutInflater)
        if (attrView != null) {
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

    // Loading (mask 54) shows text with an indeterminate bar, while bit 256 shows the done text
    // without a bar. In any other state, a container that is not GONE is handed to
    // ViewFader.fadeIn.
    private fun updateStatusView(state: Int) {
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

    // The preference key is derived per mode from "cb.df.record" and defaults to shown. Turning it
    // off for a mode keeps the datafields hidden even though the state asked for them.
    private fun applyRecordingMode(state: Int, hasFix: Boolean, mode: ActionQueue.TrackingMode) {
        var show = hasFix
        if (show) {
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
        // All four conditions must hold: the resource flag, startupHintEnabled, isStarted and a
        // bound binder.
        if (resources.getBoolean(AppBoolRes.SHOW_STARTUP_HINT) && startupHintEnabled && isStarted && trackingBinder() != null) {
            if (trackingBinder()?.trackingState() == 0) {
                // Delayed by 1.5 s so that the hint appears after the map has settled.
                mapContainer.postDelayed({ StartupHint.show(this, appConfig().startupHint()) }, 1500L)
            }
        }
    }

    // Moves the scalebar clear of the datafields and of the banner offset in extraOffset. It only
    // acts while scalebar overlay 11 is active, and redraws tiles only when updateOffset reports a
    // change.
    private fun updateScalebarOffset() {
        if (null != overlayManager) {
            val scalebarOverlay: ScalebarOverlay? = if (overlayManager!!.isOverlayActive(11)) {
                overlayManager?.getOverlay(11) as ScalebarOverlay
            } else {
                null
            }

            scalebarOverlay?.let {
                // 1 while the datafield container exists and is showing; only then is
                // datafieldHeight added.
                val offset = if (datafieldContainer != null && datafieldContainer!!.isShowing()) 1 else 0
                if (!bottomToolbar) {
                    // Adds to the scalebar's base offset, e.g. base 20,
                    // datafield height 120 and extraOffset 0 give 140. Tiles are refreshed only
                    // when updateOffset reports a change.
                    val updated = it.updateOffset(it.baseOffset + (if (offset != 0) datafieldHeight else 0f) + extraOffset)
                    if (updated) mapView.refreshTiles()
                } else {
                    // In the side layout the datafields do not cover the bottom edge, so the
                    // scalebar offset is left unchanged.
                    val useWideLayout = resources.getBoolean(BoolRes.DATAFIELD_ON_SIDE)
                    if (!useWideLayout && it.updateOffset(TileCachePaths.scalebarOffset(this, mapView, bottomToolbar))) {
                        mapView.refreshTiles()
                    }
                }
            }
        }
    }

    /**
     * Loads the bounds of the given overlay in the background.
     *
     * @param id the overlay id
     * @param mode the overlay mode
     * @param zoomToFit should we zoom to show the overlay
     */
    private fun refreshOverlayBounds(id: Long, mode: Int, zoomToFit: Boolean) {
        // Without an overlay manager there is nothing to update, and no coroutine is launched.
        val manager = overlayManager ?: return
        CoroutineScope(Dispatchers.Main).launch {
            val bbox = withContext(Dispatchers.IO) {
                TrackStatsCoroutine(this@TileMapActivity, manager, id, mode, zoomToFit)
            }

            // The background work may finish after the activity has gone, so nothing is touched
            // unless it is still active.
            if (!ActivityUtils.isActive(this@TileMapActivity)) {
                return@launch
            }

            // Removes any "frg_pgr" progress fragment; this is a no-op when none is showing.
            dismissProgressDialog()

            if (zoomToFit && bbox != null) {
                // A padding of -1 is passed to zoomToBox as-is.
                zoomToBox(bbox, -1)
            }

            mapView.invalidate()
        }
    }

    // The clicked view is ignored; handleZoomButton decides what happens.
    private fun onZoomButtonClick(view: View) {
        handleZoomButton()
    }

    // null is a no-op. Otherwise the bounds are computed on the IO dispatcher, and the map is
    // centered and zoomed only if a result came back and the activity is still active.
    private fun centerOnPoints(points: MutableList<AGeoPoint>?) {
        if (points == null) {
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            // Runs on the main thread before the background work starts.
            prepareBackgroundLoad()

            val cz = withContext(Dispatchers.IO) {
                OverlayBoundsUpdateTask(this@TileMapActivity, points)
            }

            if (!ActivityUtils.isActive(this@TileMapActivity)) {
                return@launch
            }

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
        // An empty array would yield no bounds, so no coroutine is started.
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
        // The scale label appears only above 1, for example 1.5 shows "1.5x". At 1 or below it
        // becomes INVISIBLE, which keeps its layout space.
        if (zoomScale > 1) {
            tvZoomScale.text = "${zoomScale}x"
            tvZoomScale.visibility = View.VISIBLE
        } else {
            tvZoomScale.visibility = View.INVISIBLE
        }

        // A step of 2 shows "+2" and fades in. A step of 0 hides the label.
        if (overZoom > 0) {
            tvOverZoom.text = "+$overZoom"
            ViewFader.fadeIn(this, tvOverZoom)
        } else {
            tvOverZoom.visibility = View.INVISIBLE
        }
    }

    // Wraps the call so that handleIntent can defer it through runWhenReady until the map view is
    // ready.
    private fun createCenterRunnable(gp: GeoPoint): Runnable {
        return Runnable { showMapLocationMarker(gp) }
    }

    private fun createSearchResultsRunnable(searchResults: List<AGeoPoint>): Runnable {
        return Runnable { showSearchResults(searchResults) }
    }

    // Called from the locate button. If following is not enabled, it asks TrackingServiceUtils for
    // a location through the service; otherwise it switches following on.
    private fun handleBack() {
        if (!locationFollowEnabled) {
            TrackingServiceUtils.onLocationRequested(this, getTrackingService())
        } else {
            setFollowLocation(true)
        }
    }

    // Moves the location marker on layer 25, centers the map on the point, sets the zoom (12 by
    // default) and tells the tracking controller about the new location.
    private fun showMapLocationMarker(gp: GeoPoint, label: String = getString(R.string.map_location), zoom: Int = 12) {
        val point = AGeoPoint(gp)
        // layer 25 holds the location marker
        val markerLayer = overlayManager?.getLayer(25) as LocationMarkerLayer?
        markerLayer?.setLocation(point)
        val view = mapView
        view.setMapCenter(gp)
        view.setZoomLevel(zoom)
        view.invalidate()
        trackingController?.setLocation(point)
    }

    // Deferred wrappers like this one let handleIntent queue work before the map view exists.
    private fun createCenterOnPointsRunnable(wPoints: MutableList<AGeoPoint>): Runnable {
        return Runnable { centerOnPoints(wPoints) }
    }

    private fun createLoadWaypointsRunnable(wPointIDs: LongArray): Runnable {
        return Runnable { loadWaypoints(wPointIDs) }
    }

    /**
     * Shows the opacity slider for a layer with base layer and overlay, hides it otherwise.
     */
    private fun updateOverlayOpacityBar(layer: TiledMapLayer?) {
        // Only a layer of type BaseLayerAndOverlay has two parts whose blend can be tuned; every
        // other layer hides the opacity controls.
        if (layer != null && layer.getLayerType() == TiledMapLayer.LayerType.BaseLayerAndOverlay) {
            // The seekbar's valueMapper is the FloatValueMapper that onCreate sets.
            seekbarOverlayOpacity.label = layer.getLabel(this)
            (seekbarOverlayOpacity.valueMapper as WideSeekbar.FloatValueMapper).setValue(layer.getOpacity())
            viewSwitcherOverlayOpacity.visibility = View.VISIBLE
        } else {
            viewSwitcherOverlayOpacity.visibility = View.GONE
        }
    }

    /**
     * Removes the first fragment found for the given tags.
     */
    private fun removeFragmentByTag(vararg tags: String): Boolean {
        val fm = supportFragmentManager
        for (tag in tags) {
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
        // Without an overlay manager there is nothing to measure, so no coroutine is started.
        val manager = overlayManager ?: return
        CoroutineScope(Dispatchers.Main).launch {
            val bbox = withContext(Dispatchers.IO) {
                RouteRedrawCoroutine(manager, ids)
            }

            if (!ActivityUtils.isActive(this@TileMapActivity)) {
                return@launch
            }

            // Zooms to the combined bounds first, then updates the selection in the measure
            // controller.
            if (bbox != null) {
                zoomToBox(bbox, -1)
            }

            if (ids.size == 1) {
                // one track id is available
                if (getTrackingService()?.let { !BitFlags.isSet(it.getState(), 3168) } == true) {
                    // Reached only when the service exists and its state does not match mask 3168.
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
            // A missing service gives null, which is not true, so the else branch resets the
            // rotation and flashes the button.
            if (getTrackingService()?.let { BitFlags.isSet(it.getState(), mask) } == true) {
                rotateMapWithHeading = !rotateMapWithHeading
                northUpButton.setNorthUpMode(!rotateMapWithHeading)
                // Turning heading rotation off also snaps the map back to north at once.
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

    // Tapping the zoom-scale label opens the scale fragment; the view argument is not used.
    private fun onPanelToggle(view: View) {
        showScaleFragment()
    }

    private fun onDrawerClick(view: View) {
        getDrawerLayout().openDrawer(Gravity.RIGHT)
    }

    // Returns the switcher to child 0 and makes the layer hidden by restoreOverlayLayer visible
    // again.
    private fun onResetOverlay(view: View) {
        viewSwitcherOverlayOpacity.displayedChild = 0
        enableOverlayLayer()
        mapView.refresh()
    }

    // Flips the switcher between its two children. Opening child 1 seeds the slider from the
    // current overlay's opacity and hides layer 11 through restoreOverlayLayer.
    private fun toggleOverlayOpacity(view: View) {
        viewSwitcherOverlayOpacity.displayedChild = if (viewSwitcherOverlayOpacity.displayedChild == 0) 1 else 0

        if (viewSwitcherOverlayOpacity.displayedChild == 1) {
            val overlay = mapView.tiledOverlay
            if (overlay != null) {
                (seekbarOverlayOpacity.valueMapper as WideSeekbar.FloatValueMapper).setValue(overlay.getOpacity())
            }
            restoreOverlayLayer()
            mapView.refresh()
        }
    }

    // Shows the hint dialog while its "overzoom_tv_hint" preference still allows it. Once that is
    // suppressed, tapping the label clears the overzoom instead.
    private fun showOverzoomHint(view: View) {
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

    // Target of the delayed post in onMapViewReady, which passes the stored tutorial version.
    private fun postUpdateMode(mode: Int) {
        updateMode(mode)
    }

    private fun postRequestChanged(requestCode: Int) {
        onRequestChanged(requestCode)
    }

    private fun scrollMap(direction: Direction) {
        val now = System.currentTimeMillis()
        // Repeated presses within 500 ms scroll in smaller steps and without animation
        val isFollowMode = now - lastRenderTime > 500
        // Normal presses move a quarter of the view; repeated presses move a sixteenth. Example: a
        // 1080 px wide view pans 270 px, then 67.5 px while presses keep coming.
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
        // Updated on every press, so keys held or tapped rapidly stay in small-step mode until a
        // 500 ms gap occurs.
        lastRenderTime = now
    }

    private fun onLocateClick(v: View) {
        handleBack()
    }

    // Taps open the right drawer only while an attribution is showing.
    private fun onAttributionClick(v: View) {
        if (attributionContainer.visibility == View.VISIBLE) {
            getDrawerLayout().openDrawer(Gravity.RIGHT)
        }
    }

    /**
     * Show the dialog to toggle layers' visibility.
     */
    private fun showLayerToggleDialog() {
        // Shown under the tag "layerToggle", which the back key also removes through
        // removeFragmentByTag.
        DialogUtils.showDialogFragment(this, getDialogFragment(), "layerToggle")
    }

    /**
     * Show the map at the bounds of the passed in ids.
     *
     * @param ids    IDs of the records to show.
     * @param center Passed on to the bounds update.
     */
    private fun showLayerIds(ids: LongArray?, center: Boolean) {
        // A null or empty array does nothing.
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
        // Turns off the overzoom snackbar for the rest of this activity's life after the hint has
        // been opened once.
        overZoomHintEnabled = false
    }

    // Parses launch and new intents. "as_action" is checked first, then "map_start_location", then
    // ACTION_VIEW with KEY_WHAT. Map work is queued through runWhenReady, and true means the
    // intent was consumed.
    private fun handleIntent(intent: Intent): Boolean {
        val extras = intent.extras
        // An unknown "as_action" value falls out of the when without returning and goes on to the
        // ACTION_VIEW check.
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
            // Reports the intent as handled even when the parcelable is missing and nothing is
            // queued.
            extras.getParcelable<AGeoPoint>("map_start_location")?.let { runWhenReady(createCenterRunnable(it)) }
            return true
        }
        if (Intent.ACTION_VIEW == intent.action) {
            val what = extras?.getString(KEY_WHAT)
            Logger.info("parseIntent: what $what")

            if (what != null) {
                when (what) {
                    // Both the track id and the segment index must be present; the intent counts
                    // as handled either way.
                    VIEW_WITH_TRACK_SEGMENT -> {
                        val trackId = intent.getLongExtra(KEY_TRACK_ID, -1L)
                        val segmentIdx = intent.getIntExtra(KEY_TRACK_SEGMENT_IDX, -1)
                        if (trackId != -1L && segmentIdx != -1) {
                            val show = intent.getBooleanExtra(KEY_SHOW_MAP, true)
                            runWhenReady { centerOnTrackSegment(trackId, segmentIdx, show) }
                        }
                        return true
                    }

                    VIEW_WITH_BBOX -> {
                        // extras is non-null here because what was read from it.
                        if (extras!!.containsKey(KEY_BBOX)) {
                            runWhenReady { centerOnBBox(extras) }
                        }
                        return true
                    }

                    // An empty or missing id array falls out of the when and ends in return false.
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

                    // A missing id is passed on as -1.
                    VIEW_WITH_CACHED_LAYER -> {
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

                    // Runs immediately rather than through runWhenReady, since it does not need
                    // the map.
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

                    // A missing shape id is passed on as -1.
                    BD_FTS_ITEM -> {
                        val shapeId = intent.getLongExtra(KEY_SHAPE_ID, -1L)
                        runWhenReady {
                            showVectorFeature(shapeId)
                        }
                        return true
                    }

                    BD_MEASURE_WPS -> {
                        if (intent.hasExtra(KEY_WPS_IDS)) {
                            intent.getLongArrayExtra(KEY_WPS_IDS)?.let { ids ->
                                runWhenReady { startMeasureWaypoints(ids) }
                            }
                        }
                        return true
                    }

                    // A route needs at least two points; fewer are ignored but still count as
                    // handled.
                    BD_CALC_ROUTE -> {
                        val iPoints = extras!!.getParcelableArrayList<AGeoPoint>("agPoints")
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
        // Visible views are skipped so that the fade animation does not restart.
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
        if (hasMapCenter) {
            r.run()
        } else {
            // Queued runnables run in insertion order in onMapViewReady, and the list is then
            // cleared.
            layerList.add(r)
        }
    }

    // Delegates to ActionLauncher with the map host from getMapViewHost.
    private fun startLocateMe() {
        ActionLauncher.startLocateMe(this, getMapViewHost())
    }

    private fun showViewWithAnimation(v: View) {
        ViewUtils.fadeIn(this, v)
    }

    private fun startTrackRecord() {
        ActionLauncher.startTrackRecording(this, getMapViewHost())
    }

    // Adds the "zscl" scale fragment while no recording is active. It returns true when the
    // fragment is present or added, and false when there is no trackRecordState or a recording is
    // running. onTouch removes it again.
    private fun showScaleFragment(): Boolean {
        var shown = false
        trackRecordState?.let { mts ->
            if (!mts.isRecording) {
                // enable scale fragment
                val fm = supportFragmentManager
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
        // The segment index is passed as refreshOverlayBounds' mode argument.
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

    // Enables overlay 10 and starts editing the first route id; any other ids in the array are not
    // used.
    private fun startEditRoute(routeIds: LongArray) {
        mapOverlayManager?.addOverlay(10)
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
        // With a "zoom" extra the map is centered on the box and set to exactly that zoom;
        // otherwise zoomToBBox fits the whole box.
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

    // Loads the shape's features into overlay 27 and zooms to their bounds. Any exception is
    // logged and shown as a long toast, leaving the map unchanged.
    private fun showVectorFeature(shapeId: Long) {
        try {
            val fgb = ShapeManager.getInstance(this).getFeatures(this, shapeId)
            if (fgb != null) {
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
                // The base layer is switched only when a different layer is showing, so viewing a
                // cached area of the current layer keeps the layer.
                if (tm == null || layerID != tm.getLayerID()) {
                    layerManager.getTiledMapLayer(this, layerID)?.let { tml ->
                        setMapLayer(tml)
                    }
                }

                // Region overlay 14 outlines the cached area, shows its zoom range in the label,
                // and the map opens at the lowest cached level.
                val bbox = bdm.getBBox()
                if (bbox != null) {
                    val ol = mapOverlayManager?.getOverlay(14) as RegionOverlay?
                    ol?.setZoomRange(ZoomRange(bdm.getLevelMin(), bdm.getLevelMax()))
                    ol?.setBBox(bbox)
                    // The label has two lines, the description and then the zoom range, for
                    // example "Alps" above "Zoom levels: 8  - 14".
                    ol?.setLabel("${bdm.getDescr()}\n${this@TileMapActivity.getString(R.string.zoom_levels)}: ${bdm.getLevelMin()}  - ${bdm.getLevelMax()}")

                    mapView.setMapCenter(bbox.center())
                    mapView.zoomTo(bdm.getLevelMin())
                    mapView.redraw()
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
            Toast.makeText(this, getErrorMessage(e), Toast.LENGTH_LONG).show()
        }
    }

    // Refreshes tracking info first, then the scalebar offset, which may depend on the datafields
    // that info changes.
    private fun refreshState() {
        updateTrackingInfo()
        updateScalebarOffset()
    }

    private fun getPrintFile(): File {
        return FileUtils.getFile(this, "print.png")
    }

    // With no measure controller a new measurement is started; otherwise the stored one is loaded
    // into the running controller.
    private fun startMeasurement(mInfoID: Long) {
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

    // Updates zoom limits and labels after a scale change. The overzoom snackbar is rate-limited:
    // it needs the hint enabled, a step above the last one shown and 15 s since the last one.
    // Example: step 1 at 0 s shows, step 2 at 10 s is skipped, step 2 at 20 s shows.
    override fun onMapScaleChanged(scale: Float) {
        setMinZoom(mapView.zoomLevel)
        val overZoomStep = mapView.overZoomStep
        updateZoomLabels(mapView.baseScale, overZoomStep)
        val now = System.currentTimeMillis()
        if (overZoomHintEnabled && overZoomStep > lastOverZoomStep && now - lastHintTime > 15000L) {
            getMeasureController()
            Snackbar.make(mapContainer, R.string.overzoom_active, Snackbar.LENGTH_LONG)
                .setAction(R.string.more_info) { view -> showOverZoomHint(view) }
                .show()
            lastHintTime = now
            // Remembered only when the snackbar is actually shown, so a skipped step can still
            // trigger it later.
            lastOverZoomStep = overZoomStep
        }
    }

    fun startWaypointList() {
        val intent = Intent(this, WaypointListActivity::class.java)
        // Passes on whether ads are shown; the other list screens below do the same.
        intent.putExtra("show_ads", mapSettings.showAds())
        startActivity(intent)
    }

    open fun showSearchResults(title: String, location: Location?, results: List<*>) {
        val intent = Intent(this, SearchResultFragmentActivity2::class.java)
        intent.putExtra("title", title)
        // Every result must be Parcelable; any other element throws ClassCastException while the
        // intent is built.
        intent.putParcelableArrayListExtra("searchResults", ArrayList(results.map { it as Parcelable }))
        if (location != null) {
            intent.putExtra("loc.prc", location)
        }
        startActivity(intent)
    }

    fun startTrackingIfPossible() {
        // Starts tracking only when ensureTrackingStarted reports true.
        if (ensureTrackingStarted()) {
            startTracking()
        }
    }

    override fun onActivityResult2(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only request 323, the screenshot flow, is handled here; other codes are ignored.
        if (requestCode == 323) {
            val uri = FileUtils.getShareableUri(this, getScreenshotFile())
            // A cancelled result opens the screenshot in a viewer. Any other result
            // shares it, with the app name and the formatted map center as text.
            if (resultCode == RESULT_CANCELED) {
                val viewIntent = Intent("android.intent.action.VIEW")
                // Without the read-URI grant the receiving app cannot
                // open the shareable uri.
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                viewIntent.setType("image/png")
                viewIntent.setData(uri)
                viewIntent.putExtra("android.intent.extra.STREAM", uri)
                startActivity(Intent.createChooser(viewIntent, getString(AppStrings.share)))
            } else {
                val formatter = CoordFormatterFactory.getFormatter(this, getAppPrefs())
                val point = mapView.getMapCenter()
                val text = StringBuilder(getString(CoreStrings.app_name)).append(", ")
                    .append(formatter.format(point.getLatitude(), point.getLongitude()))
                // The share text is the app name, a comma, and the map center formatted by the
                // user's coordinate formatter.
                ShareUtils.shareFile(this, uri, getString(AppStrings.share_map), text.toString(), null, "image/png")
            }
        }
    }

    open fun onNorthUpClicked() {
        resetToNorthUp()
    }

    // Any exception from updateLayout is logged rather than crashing the activity.
    protected open fun updateLayoutSafely(mapHeight: Int, offset: Int) {
        try {
            updateLayout(mapHeight, offset)
        } catch (e: Exception) {
            ErrorLog.logException(e)
        }
    }

    // Returns null when no sync task exists, and Unit otherwise.
    fun attachListener(): Unit? = mapController?.run {
        register(this@TileMapActivity)
    }

    // A change to the base layer reloads its tiles, while a change to the current overlay only
    // redraws. Changes to any other layer are ignored.
    override fun onTiledLayerChanged(tcInfo: TiledMapLayer, what: String?) {
        if (tcInfo == mapView.getTiledMapLayer()) {
            mapView.reloadTiles()
        } else {
            val overlay = mapView.getTiledOverlay()
            if (overlay != null && overlay == tcInfo) {
                mapView.redraw()
            }
        }
    }

    // Stores the value in extraOffset, which updateScalebarOffset adds to the scalebar offset.
    // setupMapSync passes the banner height here.
    fun setMapRotation(rotation: Float) {
        extraOffset = rotation
    }

    // Undoes only a hide made by hideDatafieldIfShown, because both share the datafieldHidden
    // flag.
    fun showDatafieldIfHidden() {
        if (datafieldHidden && datafieldContainer?.visibility != View.VISIBLE) {
            setDatafieldsShown(true)
            datafieldContainer?.update()
            datafieldHidden = false
        }
    }

    // Handles only requests whose extras carry "routeInfoId". The stored route info is used when
    // it exists, otherwise a new one is made with the given name, and "desc" and "parentFolderId"
    // override its fields.
    override fun onRouteRequest(action_id: Int, name: String, path: LongArray?, extras: Bundle?) {
        if (extras != null && extras.containsKey("routeInfoId")) {
            val routeInfoId = extras.getLong("routeInfoId")
            val rt = (getRouteManager().getRouteInfo(routeInfoId) ?: RouteInfo(routeInfoId, name)).apply {
                if (extras.containsKey("desc")) {
                    setDescription(extras.getString("desc"))
                }
                if (extras.containsKey("parentFolderId")) {
                    setParentFolderId(extras.getLong("parentFolderId", -1L))
                }
            }

            // Actions 2311 and 2312 differ only in the flag passed to startRouteEditing. Both hide
            // the soft keyboard afterwards.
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

    // With both a title and a message the user must confirm in an alert dialog: action 2316 and a
    // return intent carrying the info come back through handleActivityResult, which applies it.
    protected open fun handlePendingLayerInfo() {
        val info = pendingLayerInfo
        if (info != null) {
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
            // Cleared after handling so that the same notice is not processed twice.
            pendingLayerInfo = null
        }
    }

    // Reverses hideNorthUp only; a button hidden in any other way stays hidden.
    fun showNorthUpIfHidden() {
        if (northUpHidden && northUpButton.visibility != View.VISIBLE) {
            ViewAnimations.show(this, northUpButton)
            northUpHidden = false
        }
    }

    // layerSource is the layer that restoreOverlayLayer hid; it is null until that has run.
    fun enableOverlayLayer() {
        layerSource?.setVisible(true)
    }

    // Any non-zero heading takes the button out of north-up mode and reveals it. A heading of 0
    // only updates the dial.
    override fun onHeadingChanged(heading: Float) {
        if (heading != 0.0f) {
            northUpButton.setNorthUpMode(false)
        }
        northUpButton.setHeading(heading)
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
            // Picks an overview zoom of at most 2 from how many tiles fit across the shorter
            // screen side. Example: 1080 px and 256 px tiles gives floor(4.2) = 4, capped to 2;
            // 400 px and 512 px tiles gives 0.
            val overviewZoom = Math.min(2, floor(minScreenMeasure.toDouble() / lastLayer.getTileSize()).toInt())
            this.mapView.zoomTo(overviewZoom)
            this.mapView.postInvalidate()
        }

        updateZoomControls(mapView.getZoomLevel())
    }

    fun showToolbar() {
        ViewAnimations.show(this, toolbar)
    }

    // The tracking controller gets the event first. An open zoom-scale fragment is dismissed by
    // any touch. Down events count as user activity and may hide the toolbar. The result is false
    // in every case but the controller's, so the map still handles the gesture.
    override fun onTouch(event: MotionEvent): Boolean {
        val currentLocController = trackingController
        if (currentLocController != null && currentLocController.handleTouch(event)) {
            return true
        }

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

    // Passes the service's running operation to the overlays. Any tiled overlay is then cleared
    // together with its state fragment.
    override fun onTrackingStopped(flags: Int) {
        try {
            overlayManager?.updateTrackingOperation(trackingService?.getRunningOperation() ?: 0)

            val tol = mapView.getTiledOverlay()

            if (tol != null) {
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

    // Item id 300 is the same id onOptionsItemSelected uses to open the search view.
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

    // Centers and zooms from the result of getCenterZoom for the given padding, then redraws.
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

    // The datafield container is created lazily, the first time datafields are to be shown.
    protected open fun setDatafieldVisible(visible: Boolean) {
        if (visible && datafieldContainer == null) {
            createDatafieldContainer()
        }
        setDatafieldsShown(visible)
    }

    override fun onSearchDone(numResults: Int) {
        onSearchCompleted()
    }

    // Checks in a fixed order whether tiles may be downloaded for tracking, stopping at the first
    // problem with an explanatory dialog. It returns true only on Wi-Fi. Roaming and mobile-data
    // warnings offer a proceed button with action 2315, which later leads to
    // clearOverlayAtMaxZoom.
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
            // A RemoteException is logged and the checks continue as if no operation were running.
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

    // commitAllowingStateLoss lets this run after onSaveInstanceState without an exception; the
    // removal is not part of the saved state.
    fun dismissProgressDialog() {
        supportFragmentManager.findFragmentByTag("frg_pgr")?.apply {
            supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    // Projection-aware layer 11 must drop its cached projection before all layers are refreshed.
    override fun onNetworkProjectionChanged(newProjection: MapProjection) {
        overlayManager?.run {
            if (hasLayer(11)) {
                (getLayer(11) as ProjectionAwareLayer?)?.resetProjection()
            }
        }

        refreshLayers(false, null)
        detachListener()

        Snackbar.make(getRootLayout(), AppStrings.projection_changed, Snackbar.LENGTH_LONG).show()
    }

    // Hides layer 11 and keeps it in layerSource so that enableOverlayLayer can show it again.
    fun restoreOverlayLayer() {
        if (overlayManager?.hasLayer(11) == true) {
            layerSource = overlayManager?.getLayer(11)?.apply {
                setVisible(false)
            }
        }
    }

    // Switches the base layer. The previous id is remembered, the zoom is clamped into the layer's
    // range (zoom 19 on a layer with maximum 17 becomes 17) and open dialogs are closed. If the
    // map center lies outside a bounded layer, the user is offered a way back.
    open fun setActiveLayer(tiledMapLayer: TiledMapLayer, center: Boolean) {
        val tmpId = this.currentLayerId
        this.currentLayerId = tiledMapLayer.getId()
        mapView.setTiledMapLayer(tiledMapLayer)
        val curZoom = mapView.getZoomLevel()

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

        if (center && tiledMapLayer is BoundedTiledMapLayer) {
            val point = mapView.getMapCenter()

            // The coverage test uses the zoom from before the clamp.
            if (!tiledMapLayer.covers(point.getLatitude(), point.getLongitude(), curZoom)) {
                // Kept so that it survives in the instance state under "bkey.prev.layer.id" while
                // the bounds fragment offers switching back.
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
        if (providerLayout != null) {
            // The attribution notice is tracked per layer id, so AttributionNotifier decides
            // separately for each layer whether it is shown.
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

    // Hides the toolbar and returns what ViewAnimations.hide reports.
    fun isToolbarVisible(): Boolean {
        return ViewAnimations.hide(this, toolbar)
    }

    protected open fun onMapIdle() {
        // The toolbar auto-hides on touch only when that option is set and following is active.
        if (hideToolbarOnTouch && active) {
            setToolbarVisible(false)
        }
    }

    protected open fun showErrorReport(errorReport: ErrorReport) {
        if (errorReport.isReportable()) {
            FragmentUtils.showDialog(this, FragmentUtils.createErrorDialog(errorReport.getTitle(), errorReport.getMessage()))
        }
    }

    // Installs or clears (with null) the tiled overlay. A new overlay may trigger its attribution
    // notice, and the overlay controls are always updated.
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

    // The type argument is ignored; there is only one overlay manager.
    override fun getLayerManager(type: Int): OverlayManager? {
        return overlayManager
    }

    fun closeDrawerThen(runnable: Runnable?) {
        pendingAction = runnable
        drawerLayout.closeDrawer(Gravity.LEFT)
    }

    override fun onSearchResults(searchResults: List<SearchResult>) {
        showSearchResults(searchResults)
    }

    protected open fun onDatafieldModeChanged(mode: Datafields.TrackingMode) {
        createDatafieldContainer()
        if (trackingService != null) {
            datafieldContainer?.bind(this, trackingService!!, mode)
        }
    }

    fun fadeZoomControls(): Boolean {
        return ViewFader.fade(this, zoomCtrlsContainer)
    }

    // Clamps the fitting zoom into the given range, for example a fit of 18 with a range of 5 to
    // 15 gives 15. setZoomIfValid may still refuse levels outside the layer's range.
    fun centerOnBox(box: BBox84, minZoom: Int, maxZoom: Int) {
        mapView.setMapCenter(box.center())
        var targetZoom = mapView.zoomLevelFor(box)
        targetZoom = min(maxZoom, max(minZoom, targetZoom))

        setZoomIfValid(targetZoom)
        mapView.postInvalidate()
    }

    // The index is ignored; -1 means no overlay is set.
    override fun tiledOverlayId(index: Int): Long {
        return mapView.tiledOverlay?.layerId() ?: -1L
    }

    protected open fun createDialogFragment(): DialogFragment {
        return TileMapDialogs.DefaultDialogFragment()
    }

    // Restricted layers are refused. Otherwise the overlay is toggled, and the state fragment is
    // shown only when an overlay is now active.
    override fun onLayerChosen(layerInfo: LayerManager.MapLayerRecord, scale: Int): Boolean {
        if (settings.isLayerRestricted(this, layerInfo)) {
            return false
        }

        val tml = layerManager.getLayer(this, layerInfo.id())
        val res = setTiledOverlay2(tml)
        toggleOverlayStateFragment(res, tml)

        return res
    }

    // Skipped until a base layer exists, since the can-zoom checks depend on it.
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

    // Only request code 4 adds datafields, in the order the ids were given.
    override fun onDatafieldsSelected(requestCode: Int, ids: IntArray) {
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
            // Kept even when disabled, so start, stop, attach and detach elsewhere still reach it.
            val mc = FeatureProvider.getInstance(this).createMapSyncTask(this)
            mapController = mc

            if (mc?.isEnabled() == true) {
                with(mc) {
                    inflateBanner(this@TileMapActivity, overlayStub!!, object : MapSyncTask.Callback {
                        override fun onBannerLoaded(banner: View) {
                            // The offset is the banner's height but never less than the minimum
                            // banner height resource.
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
            Logger.logError(e)
        }
    }

    override fun onZoomChanged(zoom: Int) {
        // Posted to the zoom controls' thread, so the callback may arrive from any thread.
        zoomControls.post { updateZoomControls(zoom) }
    }

    // 2310 assigns a datafield and 2317 starts a place search. Every result is afterwards
    // forwarded to the tracking controller whatever its code.
    override fun onDialogResult(requestCode: Int, ret: ExpandableListViewDialogFragment.RetValue, extras: Intent?) {
        when (requestCode) {
            2310 -> {
                val container = datafieldContainer ?: return
                val datafieldController = container.datafieldController ?: return
                if (extras?.hasExtra("used_field") == true) {
                    val retVal: ExpandableListViewDialogFragment.RetValueInt = ret as ExpandableListViewDialogFragment.RetValueInt
                    datafieldController.setDatafield(extras.getIntExtra("used_field", -1), retVal.intValue())
                }
            }
            2317 -> {
                val retVal = ret as? ExpandableListViewDialogFragment.RetValueString
                retVal?.stringValue()?.let { term ->
                    CoroutineScope(Dispatchers.Main).launch {
                        showProgressFragment(getString(ResourceIds.searching))
                        // The search centers on the location passed with the dialog, or on the
                        // last known location when none was passed.
                        val start = extras?.getParcelableExtra<Location>("searchLoc") ?: LocationHelper.lastKnownLocation(this@TileMapActivity)
                        val results = withContext(Dispatchers.IO,
                            LocationQueryTask(this@TileMapActivity, term, this@TileMapActivity, start)
                        )

                        dismissProgressDialog()

                        // An empty or null result shows a "no results" toast naming the search
                        // term.
                        if (results.isNullOrEmpty()) {
                            Toast.makeText(this@TileMapActivity, getString(ResourceIds.noResultsFor, term), Toast.LENGTH_SHORT).show()
                        } else {
                            showSearchResults(results)
                        }
                    }
                }
            }
        }

        trackingController?.onDialogResult(requestCode, ret, extras)
    }

    fun showNorthUpButton() {
        showViewOnUiThread(northUpButton)
    }

    override fun onValuesReceived(requestCode: Int, values: Array<String>, data: Bundle) {
        // Request 34542 needs at least two values: the first two are passed to saveMeasurement in
        // order.
        if (requestCode == 34542) {
            intent?.let {
                if (values.size > 1) {
                    trackingController?.let {
                        it.getMeasureCallback()?.saveMeasurement(values[0], values[1])
                    }
                }
            }
        }
    }

    // The scalebar offset is updated only when the scalebar is not drawn as part of the map.
    protected open fun updateDatafieldVisibility(visible: Boolean) {
        val addScalebar2MapEnabled: Boolean = resources.getBoolean(BoolRes.addScalebarToMap)

        if (visible) {
            datafieldContainer?.show()
        } else {
            datafieldContainer?.hide()
        }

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

    // Replaces any progress fragment under "frg_pgr", so only one is shown, and falls back to a
    // default message when msg is null.
    fun showProgressFragment(msg: String?) {
        supportFragmentManager.apply {
            findFragmentByTag("frg_pgr")?.let {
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

    // Returns true at once while the layer loads on the IO dispatcher. The switch happens only
    // without errors, and the error holder is reported in every case.
    override fun onLayerRequested(layerInfo: LayerManager.MapLayerRecord, scale: Int): Boolean {
        if (settings.isLayerRestricted(this, layerInfo)) {
            return false
        }

        CoroutineScope(Dispatchers.Main).launch {
            val errHolder = ErrorHolder()
            val tml = withContext(Dispatchers.IO,
                LayerRefreshCoroutine(this@TileMapActivity, layerInfo, errHolder)
            )
            if (tml != null && !errHolder.hasError()) {
                switchMapLayer(tml)
            }

            onErrorReport(errHolder)
        }

        return true
    }

    open fun updateTracks(trackIds: LongArray?) {
        trackIds?.let {
            if (trackIds.isNotEmpty()) {
                updateBoundsForTracks(trackIds)
            }
        }
    }

    // Order matters: the service is told to stop, the binding is released, the service is stopped,
    // and only then does the activity finish.
    fun stopTrackingAndFinish() {
        try {
            getTrackingServiceBinder()?.stopTracking()
        } catch (e: RemoteException) {
            Logger.logError(e)
        }

        unbindTrackingService()

        val stopService = Intent(this, TrackingService::class.java)
        stopService(stopService)
        finish()
    }

    // An empty list does nothing. The bounds are computed on the Default dispatcher, which also
    // writes the chosen result into selectedResult, and that result is highlighted in POI overlay
    // 28.
    fun showSearchResults(searchResults: List<SearchResult>) {
        when {
            searchResults.isEmpty() -> return
            else -> CoroutineScope(Dispatchers.Main).launch {
                prepareSearchResultsDisplay()

                val selectedResult = Ref.ObjectRef<SearchResult>()
                val bbNCenter = withContext(Dispatchers.Default,
                    SearchResultsCoroutine(searchResults, this@TileMapActivity, selectedResult)
                )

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

    // Keeps the zoom-scale label in step with the new base scale.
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
            // Example: with a layer maximum of 17, zoom 15 is applied while 18 and -1 are ignored.
            // Without a base layer nothing changes.
            if (tml != null && zoomLevel >= 0 && zoomLevel <= tml.maxZoomLevel()) {
                zoomTo(zoomLevel)
            }
        }
    }

    // Starts navigation in the service, draws the route on overlay 29, which must exist because of
    // the non-null cast, and zooms to the route's bounds.
    fun showNavigationRoute(navRoute: NavRoute) {
        val trackingServiceBinder = getTrackingServiceBinder()
        trackingServiceBinder?.startNavigation(navRoute)

        (overlayManager?.getOverlay(29) as NavigableRouteOverlay).setRoute(navRoute)

        zoomToBBox(navRoute.bbox())
    }

    fun showTutorial(step: Int) {
        // Skipped while finishing or destroyed. The "frg_tut" fragment added here is removed first
        // by the back key.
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

        // Only RESULT_OK results are processed.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            2315 -> clearOverlayAtMaxZoom()
            else -> {
                // Wizard results are consumed first; everything else goes to the generic handler.
                if (WizardResultHelper.handleResult(this, requestCode, resultCode, data)) {
                    return
                }
                ActivityResultHelper.handleResult(this, requestCode, resultCode, data)
            }
        }
    }

    // Tears down in order: mark destroyed, detach listeners and overlays, release the map view,
    // unregister the network and preference listeners, and, when finishing, stop the task runner
    // and clean the tile cache.
    public override fun onDestroy() {
        destroyed = true
        layerManager.setListener(null)
        overlayManager?.dispose()
        // The legend is removed only from dispatchers it was attached to, as recorded by
        // legendAttached.
        if (legendAttached) {
            val fragment = mapLegend
            if (fragment != null) {
                legendUpdateDispatcher.removeListener(fragment)
                locationDispatcher.removeListener(fragment)
                layerUpdateDispatcher.removeListener(fragment)
                legendAttached = false
            }
        }

        mapView.release()

        unregisterNetworkCallback()

        getPreferences().unregisterOnSharedPreferenceChangeListener(this)

        if (isFinishing) {
            val components = AppComponents.get(this)
            val app = application
            components.getTaskRunner(app).shutdown()

            TileCachePaths.cleanUp(this)
        }

        mapSyncTask?.detach(this)

        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val prefs = getPreferences()

        // Applied before the layout is inflated below.
        settings.setAppScale(getPreferences().getInt("app_sc", 0))

        bottomToolbar = prefs.getBoolean("map_tb_bottom", false)

        // The toolbar position picks the layout. Changing "map_tb_bottom" later recreates the
        // activity in onSharedPreferenceChanged.
        setContentView(getThemeResId(bottomToolbar))

        mapContainer = findViewById(IdRes.map_container)

        centerOnFirstFix = false

        val mapStorage = TileCachePaths.getCacheRoot(this)

        val intent = intent

        if (intent != null) {
            // The extra is removed only when it reports a first start.
            if (intent.hasExtra("frst.strt")) {
                settings.setFirstStart(intent.getBooleanExtra("frst.strt", false))
                if (settings.isFirstStart()) {
                    intent.removeExtra("frst.strt")
                }
            }
            recoveryMode = intent.getBooleanExtra("recovery_mode", false)
        }

        val errorHolder = ErrorHolder()

        val layerId = resolveLayerId(prefs, getIntent())

        layerManager = LayerManager.getInstance(this)

        // Defaults without a stored state are center 0,0 at zoom 1.
        val centerE6Lat = prefs.getInt("map.lat", 0)
        val centerE6Lon = prefs.getInt("map.lon", 0)
        val zoomLevel = prefs.getInt("map.zoom", 1)

        mapView = findViewById(IdRes.mapview)

        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        val isConnected = netInfo != null && netInfo.isConnected
        // Seeds the offline flag from the current network; the callback registered below keeps it
        // up to date.
        mapView.setOffline(!isConnected)

        overlayManager = OverlayCollection(this, mapView, overlayProvider)

        trackingController = LocationSyncState(this)

        zoomControls = findViewById(IdRes.zoom_controls)
        val prefZoomButtonsType = prefs.getString("pref_list_map_zoombuttons_type", "normal")
        // Only "large" changes the type; any other value keeps the default.
        if (prefZoomButtonsType == "large") {
            zoomControls.setType(SMZoomControls.Type.Large)
        }

        rootView = findViewById(IdRes.root_view)

        zoomControls.setOnZoomClickListener(object : SMZoomControls.OnZoomClickListener {
            override fun onZoomLabelClick() {
                showZoomLevelSelection()
            }
            override fun onZoomIn() {
                mapView.zoomIn(null)
            }
            override fun onZoomOut() {
                mapView.zoomOut(null)
            }
            override fun onZoomLabelLongClick(): Boolean = showZoomLevelSelection()
        })

        tvZoomScale = findViewById(IdRes.tv_zoom_scale)
        tvZoomScale.setOnClickListener { view -> onPanelToggle(view) }

        tvOverZoom = findViewById(IdRes.tv_overzoom)
        tvOverZoom.setOnClickListener { view -> showOverzoomHint(view) }

        locationSyncButton = findViewById(IdRes.bt_location_sync)
        locationSyncButton.setOnClickListener { view -> onLocateClick(view) }

        attributionContainer = findViewById(IdRes.attribution_container)
        attributionContainer.setOnClickListener { view -> onAttributionClick(view) }

        viewSwitcher = findViewById(IdRes.view_switcher)
        btToggleOverlayOpacity = findViewById(IdRes.bt_toggle_overlay_opacity)
        btCloseOverlayOpacity = findViewById(IdRes.bt_close_overlay_opacity)
        seekbarOverlayOpacity = findViewById(IdRes.seekbar_overlay_opacity)

        btToggleOverlayOpacity.setOnClickListener { view -> toggleOverlayOpacity(view) }
        btCloseOverlayOpacity.setOnClickListener { view -> onResetOverlay(view) }

        // The same FloatValueMapper instance is later cast back by updateOverlayOpacityBar and
        // toggleOverlayOpacity.
        val mapper: WideSeekbar.ValueMapper = WideSeekbar.FloatValueMapper()

        seekbarOverlayOpacity.setValueMapper(mapper)
        mapper.setOnValueChangedListener(object : WideSeekbar.ValueChangeListener<Float> {
            override fun onValueChanged(value: Float, fromUser: Boolean) {
                val overlay = mapView.getTiledOverlay()
                // The slider value is clamped to 10..100: 5 becomes 10, 120 becomes 100 and 55
                // stays. Only a real change redraws and is saved on the Default dispatcher.
                overlay?.let { ovl ->
                    val clipOpacity = 100F.coerceAtMost(10F.coerceAtLeast(value))
                    if (ovl.opacity != clipOpacity) {
                        ovl.opacity = clipOpacity
                        Logger.info("newOpacity: $clipOpacity")
                        mapView.redraw()

                        /* Persist the new opacity in the background */
                        CoroutineScope(Dispatchers.Default).launch {
                            layerManager.saveOpacity(ovl, clipOpacity)
                        }
                    }
                }
            }
        })

        mapView.apply {
            setKeepScreenOn(prefs.getBoolean("cb_keep_display_active", false))
            setTapZoomEnabled(prefs.getBoolean("cb_tap_zoom", true))
            setShowZoomAnimation(prefs.getBoolean("cb_zoom_animation", false))
            // The same bit numbers 16, 32 and 8 are updated by onSharedPreferenceChanged when
            // these preferences change.
            setMapFlag(16, prefs.getBoolean("cb_overzoom", true))
            setMapFlag(32, prefs.getBoolean("cb_dovl_on_zoom", true))
            setMapFlag(8, prefs.getBoolean("cb_map_pinch_rotate", true))
        }

        val prefsOrientation = prefs.getString("pref_list_map_orientation", "track_up")

        trackUpOrientation = prefsOrientation == "track_up"

        val default = resources.getString(ResourceIds.default_units)
        val pref = prefs.getString("cb_units_list", default) ?: default
        // A non-numeric unit preference is logged and leaves the unit system as it was.
        try {
            val id = Integer.parseInt(pref)
            Units.setUnitSystem(id)
        } catch (e: NumberFormatException) {
            Logger.logException(e)
        }

        try {
            val compDefault = resources.getString(ResourceIds.default_compass_units)
            val compPref = prefs.getString("cb_units_compass_list", compDefault) ?: compDefault
            val id = Integer.parseInt(compPref)
            Units.setCompassUnit(id)
        } catch (e: NumberFormatException) {
            Logger.logException(e)
        }

        // Removed again in onDestroy.
        prefs.registerOnSharedPreferenceChangeListener(this)

        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        try {
            val trackingService = Intent(this, TrackingService::class.java)
            // Started as well as bound, so the service keeps running after onPause unbinds it.
            startService(trackingService)
        } catch (e: Exception) {
            Logger.logException(e)
        }

        // Registered here and removed in onDestroy via unregisterNetworkCallback().
        registerNetworkCallback(cm)

        layerManager.setListener(this)

        toolbar = findViewById(IdRes.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = this.supportActionBar
        actionBar?.title = ""

        northUpButton = findViewById(IdRes.north_up_button)
        northUpButton.setOnClickListener { v -> onNorthUpClick(v) }

        val fm = supportFragmentManager
        // Both casts expect these fragments in the layout; a missing fragment throws here.
        navigationDrawer = fm.findFragmentById(IdRes.navigation_drawer) as NavigationDrawerFragment
        mapLegend = fm.findFragmentById(IdRes.map_legend) as MapLegendFragment

        drawerLayout = findViewById(IdRes.drawer_layout)
        drawerLayout.setScrimColor(ContextCompat.getColor(this, ColorIds.drawer_scrim))

        val drawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            StringRes.navigation_drawer_open,
            ResourceIds.navigation_drawer_close
        )

        // Forwards all drawer events to the toggle so the toolbar icon animates with the drawer.
        val drawerListener = object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                drawerToggle.onDrawerSlide(drawerView, slideOffset)
            }

            override fun onDrawerOpened(drawerView: View) {
                drawerToggle.onDrawerOpened(drawerView)
            }

            override fun onDrawerClosed(drawerView: View) {
                drawerToggle.onDrawerClosed(drawerView)
            }

            override fun onDrawerStateChanged(newState: Int) {
                drawerToggle.onDrawerStateChanged(newState)
            }
        }
        drawerLayout.setDrawerListener(drawerListener)
        drawerToggle.syncState()

        btInfo = findViewById(IdRes.bt_info)
        btInfo.setOnClickListener { view -> onDrawerClick(view) }
        overlayView = findViewById(IdRes.overlay_view)
        progressBar = findViewById(IdRes.progress_bar)
        statusText = findViewById(IdRes.status_text)
        overzoomHintShown = HintPrefs.isHintShown(this, "overzoom_hint")

        if (savedInstanceState != null) {
            // After recreation the right drawer starts closed.
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT)
            }
        }

        resolveError(errorHolder)

        val curIntent = getIntent()
        // Parsed before the layer load, so map actions queue in layerList until onMapViewReady.
        noTileLayer = handleIntent(curIntent)

        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                layerManager.loadLayer(this@TileMapActivity, layerId)
            }

            val tml = result.first
            tml?.let {
                // The stored zoom is clamped into the layer's range: 20 on a 3..17 layer becomes
                // 17, and 1 becomes 3.
                val zl = zoomLevel.coerceAtMost(it.maxZoomLevel).coerceAtLeast(it.minZoomLevel)
                mapView.initialize(this@TileMapActivity, mapStorage, it, this@TileMapActivity,
                    AGeoPoint.fromE6(centerE6Lat), AGeoPoint.fromE6(centerE6Lon), zl)
                setActiveLayer(it, false)
            }
            // Load errors are reported after any layer has been installed.
            resolveError(result.second)
        }

        showScaleFragment()
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        var enableCentralRecordingAction = true
        try {
            val tbs = getTrackingViewModel()?.getTrackingState() ?: 0

            // OPTIONS_MENU_ENABLE_BT appears in exactly one place: here when recording is disabled
            // and the state matches 384, otherwise further down.
            if (disableTrackRecording && BitFlags.isSet(tbs, 384)) {
                menu.add(Menu.NONE, OPTIONS_MENU_ENABLE_BT, Menu.NONE, ResourceIds.menu_enable_bt)
                    .setIcon(DrawableIds.ic_menu_enable_bt).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                enableCentralRecordingAction = false
            } else {
                // Id 2 opens the tracking menu in onOptionsItemSelected. Its icon reflects the
                // current tracking state.
                menu.add(Menu.NONE, 2, Menu.NONE, ResourceIds.menu_recording)
                    .setIcon(TrackingIcons.getIcon(tbs))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                enableCentralRecordingAction = true
            }

            addTrackingMenuItems(menu, tbs)
        } catch (e: RemoteException) {
            Logger.logException(e)
        }

        menu.add(Menu.NONE, OPTIONS_MENU_EXPORT_VIEW_ID, Menu.NONE, ResourceIds.menu_export_view)
            .setIcon(DrawableIds.ic_menu_export_view)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        if (enableCentralRecordingAction) {
            // Show toggle recording action in center if needed
            menu.add(Menu.NONE, OPTIONS_MENU_ENABLE_BT, Menu.NONE, ResourceIds.menu_enable_bt)
                .setIcon(DrawableIds.ic_menu_enable_bt).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        // Subclasses supply this item; it is shown in the bar if there is room.
        addPrimaryMenuItem(menu).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(Menu.NONE, OPTIONS_MENU_PREFS_ID, Menu.NONE, ResourceIds.menu_prefs)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu.add(Menu.NONE, DWL_TILES_ACTION_ID, Menu.NONE, ResourceIds.menu_download_tiles)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu.add(Menu.NONE, OPTIONS_MENU_NOTEPAD_INITIAL, Menu.NONE, ResourceIds.menu_notepad)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu.add(Menu.NONE, OPTIONS_MENU_LEGEND_ID, Menu.NONE, ResourceIds.menu_legend)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        // Backup export and import live in a submenu that always stays in the overflow.
        val subMenu = menu.addSubMenu(Menu.NONE, OPTIONS_MENU_BACKUP_ID, Menu.NONE, ResourceIds.menu_backup)
        subMenu?.apply {
            add(Menu.NONE, OPTIONS_MENU_BACKUP_EXPORT_ID, Menu.NONE, StringRes.menu_backup_export)
            add(Menu.NONE, OPTIONS_MENU_BACKUP_IMPORT_ID, Menu.NONE, ResourceIds.menu_backup_import)

            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }

        menu.add(Menu.NONE, OPTIONS_MENU_EXPORT_VIEW_ID2, Menu.NONE, ResourceIds.menu_export)

        val opsMenu = menu.addSubMenu(Menu.NONE, OPTIONS_MENU_ABOUT, Menu.NONE, ResourceIds.menu_about)
        opsMenu.apply {
            add(Menu.NONE, OPTIONS_MENU_LEGAL_ID, Menu.NONE, ResourceIds.menu_about)
            add(Menu.NONE, OPTIONS_MENU_ABOUT_CANOPYCOVER,
                Menu.NONE, ResourceIds.menu_about_app)

            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }

        AppComponents.get(this).getMapMenuEntries(this)?.let { tms ->
            val iterator = tms.iterator()
            // A listed entry cannot be turned into a menu item and aborts menu creation
            if (iterator.hasNext()) {
                androidx.compose.foundation.gestures.a_2.a(iterator.next())
                throw NullPointerException()
            }
        }

        menu.add(Menu.NONE, OPTIONS_MENU_IMPORT_ID, Menu.NONE, ResourceIds.menu_import)
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Back closes the topmost UI first: the tutorial, then the drawers, the right panel,
            // other embedded fragments and the tracking controller. Only then does the
            // double-press exit apply.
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

                // When ensureTrackingStarted is false, back returns false and the system handles
                // it.
                if (ensureTrackingStarted()) {
                    if (!exitHintShown) {
                        Toast.makeText(this@TileMapActivity, R.string.msg_press_back_again_to_exit, Toast.LENGTH_SHORT).show()
                        exitHintShown = true
                    } else {
                        quitApp()
                    }
                    return true
                }
                return false
            }

            // L opens the right drawer as a keyboard shortcut.
            KeyEvent.KEYCODE_L -> {
                drawerLayout.openDrawer(Gravity.RIGHT)
                return true
            }

            KeyEvent.KEYCODE_SEARCH -> {
                if (trackingController?.isSearchViewShown() == false) {
                    trackingController?.showSearchView()
                }
                return true
            }
        }

        // Other keys go through handleKeyEvent before falling back to the superclass.
        return if (handleKeyEvent(keyCode, event)) true else super.onKeyDown(keyCode, event)
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The map is usually ready by now, so runWhenReady runs the parsed actions at once.
        handleIntent(intent)
    }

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
                // Opens the map center as a geo URI, for example "geo:48.2,16.37", in whatever app
                // handles it.
                val mapCenter = mapView.center()
                val uri = Uri.parse("geo:${mapCenter.latitude},${mapCenter.longitude}")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                return true
            }

            11 -> {
                // Without storage, access is requested and nothing else happens.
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
                    // The bitmap matches the view's size. A view that is not laid out has size 0,
                    // which makes createBitmap throw; that is caught and logged.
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
                        // Calendar months are 0-based, hence +1. Month and day are not
                        // zero-padded, so month index 2 and day 7 give "-3-7".
                        val shareName = "atlsend-" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) +
                                "-" + cal.get(Calendar.DAY_OF_MONTH) + ".log"
                        val shareFile = ShareUtils.createShareFile(this, shareName)
                        FileUtils.copy(logFile, shareFile)
                        ShareUtils.sendFile(this, shareFile, "", logFile.name, "", "text/plain")
                        // The log is cleared once it has been copied and handed to the share
                        // intent.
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
                // Only layers that implement TrackingInfo carry the bbox and zoom range needed for
                // the download dialog.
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
                // The browser starts at the tile-cache root; its result comes back with request
                // code 21.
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
                        // Overlay 10 must be a P2PRouteOverlay; the cast is unchecked.
                        val routeOverlay = overlayManager?.enableOverlay(10) as P2PRouteOverlay
                        if (routeOverlay.getRouteMode() == 1) {
                            val ids = routeOverlay.getWaypointIds()
                            if (ids.size == 1) {
                                val id = ids.first()
                                val point = getWaypointManager().getPoint(id)
                                // The waypoint must lie within 1000 of the last known location, as
                                // measured by CoordinateUtils.distance.
                                if (point != null && CoordinateUtils.distance(AGeoPoint.fromLocation(location), point) <= 1000.0) {
                                    getTrackingServiceBinder()?.navigateToWaypoint(id)
                                    return true
                                }
                            }
                        }
                    }
                }
                // Any case that does not navigate falls back to the superclass.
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
                    applyTrackingBBox(layer)
                    mapView.addOverlay(BBoxOverlay(this, layer.bbox()))
                    mapView.updateMapContent()
                }
                return true
            }

            32 -> {
                try {
                    val extDir = getExternalFilesDir(null)
                    if (extDir == null) {
                        // Without external storage the item does nothing.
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
                // With the service started a waypoint is added at the center; otherwise a location
                // is requested first.
                if (isServiceStarted) {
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
                args.putLong("tc_id", tiledMapLayer?.getLayerId() ?: -1L)
                dlg.arguments = args

                DialogHelper.showDialog(this, dlg)
                return true
            }

            44 -> {
                val fm = supportFragmentManager
                // Item 44 toggles the debug panel tagged "frag_44".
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
                    val file = withContext(Dispatchers.IO) {
                        layerManager.exportLayers(cacheDir)
                    }
                    val name = file.name
                    // A blank file name is replaced by the localized "unnamed" text.
                    val subject = if (!name.isBlank()) name.trim() else getString(R.string.unnamed)
                    ShareUtils.shareFile(this@TileMapActivity, file, null, subject)
                }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    // 2316 applies the layer notice returned from handlePendingLayerInfo's alert dialog. 34543
    // adds a new waypoint to overlay 2 and reloads the measure controller. 623476 and 623477 fit
    // the map to the tiled overlay.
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
                if (wpId != null && wpId != -1L) {
                    // The waypoint is looked up and added on the IO dispatcher; the reload then
                    // runs back on Main.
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
                val overlay = mapView.tiledOverlay ?: return
                if (overlay is MapLayer) {
                    centerOnBox(overlay.getBoundingBox())
                }
            }

            623477 -> {
                val overlay = mapView.tiledOverlay ?: return
                val prevZoom = mapView.zoomLevel
                // Below the overlay's range the map jumps to its minimum, otherwise to its
                // maximum. Example: range 8..14 with zoom 5 gives 8, zoom 10 gives 14.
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
        return trackingController?.onSingleTap(e) ?: false
    }

    // The returned id is passed to setContentView in onCreate.
    protected open fun getThemeResId(bottomToolbar: Boolean): Int {
        return if (bottomToolbar) ResIds.bottomToolbar else ResIds.topToolbar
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
        // The box-fitting zoom plus the adjustment is clamped: first up to the layer minimum (0
        // without a layer), then up to uniqueTileZoomLevel, then down to the layer maximum (16
        // without a layer). Example: 12 - 1 = 11 with min 3, unique 2 and max 17 stays 11.
        val boxZoom = mapView.computeZoom(bbox) + zoomDecreaser

        val layer = mapView.tiledMapLayer
        val finalZoom = Math.min(layer?.getMaxZoomLevel() ?: 16,
                Math.max(mapView.uniqueTileZoomLevel, Math.max(layer?.getMinZoomLevel() ?: 0, boxZoom)))
        return CenterZoom(bbox.getCenter(), finalZoom)
    }

    /**
     * Clears the map tiles when the map is shown at the maximum zoom level of the current layer
     * and refreshes the tracking controller.
     */
    fun clearOverlayAtMaxZoom() {
        // The tiles are cleared and reloaded only when the map sits exactly at the layer's maximum
        // zoom.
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
            // These codes also reach handleActivityResult, which fits the map. Here they clear the
            // overlay and remove its state fragment after the superclass has run.
            623476, 623477 -> {
                setOverlayLayer(null)
                mapView.redraw()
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

    // The pending map state is reset here and read back in onResume, so only changes made while
    // this activity is paused are applied. When finishing, the shared managers are shut down after
    // the preferences have been saved.
    override fun onPause() {
        super.onPause()

        Logger.i("TileMapActivity: onPause()")

        PendingMapState.setLayerId(-1L)
        PendingMapState.setSelectedIds(null)
        PendingMapState.setPendingIds(null)

        // onResume binds again.
        unbindTrackingService()

        savePreferences()

        datafieldContainer?.onPause()

        mapController?.stop()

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
            item.isVisible = !isServiceStopped && datafieldContainer?.shown == false
        }
        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Logger.i("TileMapView: onRestoreInstanceState()")
        overlayManager?.also { oM ->
            oM.restoreState(this, savedInstanceState)
        }
        // Brings back the previous layer id offered by the bounds fragment of setActiveLayer.
        if (savedInstanceState.containsKey("bkey.prev.layer.id")) {
            layerIdOverride = savedInstanceState.getLong("bkey.prev.layer.id")
        }
        if(savedInstanceState.containsKey("bkey.need_check_loc_sync")) {
            need_check_loc_sync = savedInstanceState.getBoolean("bkey.need_check_loc_sync")
            if(need_check_loc_sync) {
                // The saved group is restored only when "bkey.need_check_loc_sync" was stored as
                // true.
                savedInstanceState.getBoolean("bkey.map_in_sync").also { map_in_sync = it }
                northup = !savedInstanceState.getBoolean("bkey.map_northup")
            }
        }

        trackingController?.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        Logger.i("TileMapActivity: onResume()")

        // Binds on every resume unless isPaused is set; onPause unbinds.
        if (!isPaused) {
            bindService(Intent(this, TrackingService::class.java), serviceConnection, BIND_AUTO_CREATE)
        }

        overlayManager?.apply {
            // A layer id of -1 means nothing is pending.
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

        if (PendingMapState.wayPointId != -1L) {
            overlayManager?.also { oM ->
                val wp = WayPointManager.get(this).findById(PendingMapState.wayPointId)
                // Adding the pending waypoint also removes overlay 24, if present.
                if (wp != null) {
                    (oM.getOverlay(2) as WaypointOverlay).addPoint(wp)
                    if (oM.hasOverlay(24)) {
                        oM.removeOverlay(24)
                    }
                    mapView.redraw()
                }
            }
            // Reset so that the waypoint is added only once.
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

        // Back must be pressed twice again after every resume.
        exitHintShown = false

        if (hasMapCenter) {
            onZoomLevelChanged(mapView.zoomLevel)
        }

        mapController?.start()

        val errors = PendingErrors.get(this)
        // A pending error message takes precedence; the layer notice then waits for a later
        // resume.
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

        // Written only while an override is set, matching the containsKey check in
        // onRestoreInstanceState.
        if (layerIdOverride != -1L) {
            outState.putLong("bkey.prev.layer.id", layerIdOverride)
        }
        if(need_check_loc_sync) {
            outState.putBoolean("bkey.need_check_loc_sync", true)
            outState.putBoolean("bkey.map_in_sync", map_in_sync)
            // Stored inverted; onRestoreInstanceState inverts it back.
            outState.putBoolean("bkey.map_northup", !northup)
        }
        trackingController?.saveState(outState)
    }

    // Applies single preference changes to the running map. Every key is also passed to the
    // tracking controller, and the map redraws unless the activity is being recreated.
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, prefKey: String?) {
        if (sharedPreferences == null) return
        if (prefKey == null) return
        var updateMap = true

        when (prefKey) {
            "map_tb_bottom" -> {
                bottom = sharedPreferences.getBoolean(prefKey, false)
                // Recreating rebuilds the layout for the new toolbar position, so no redraw is
                // needed.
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
                // True only for "track_up"; any other value gives false.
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
                // The stored scale is applied only while the map view allows scaling.
                if (mapView.isMapScaleEnabled) {
                    applyMapScale(sharedPreferences.getFloat("map.scale", 1.0F))
                }
            }

            "cb_units_list", "cb_units_compass_list" -> {
                // Unit changes refresh marker overlay 24, if present.
                overlayManager?.also { oM ->
                    if (oM.hasOverlay(24)) {
                        (oM.getOverlay(24) as WaypointMarker?)?.refresh()
                    }
                }
            }
        }

        trackingController?.onPreferenceChanged(sharedPreferences, prefKey)
        if (updateMap) {
            mapView.redraw()
        }
    }

    /**
     * Implemented by subclasses.
     */
    protected abstract fun setupRootView(rootView: RelativeLayout)

    // Called once the view can draw. It restores the saved overlay, loads waypoints, runs the
    // queued intent actions, applies the scalebar, grid, visible overlays and scale, positions the
    // map, and finally sets hasMapCenter.
    override fun onMapViewReady(view: MapView) {
        if (!skipOverlayInit) {
            val overlayIds = PrefListReader.readLongList(preferences, "map.tiledoverlays.ids")

            // Only the first stored id is used; a load error is logged and shown as a short toast.
            if (overlayIds.isNotEmpty()) {
                val ctx = this
                val err = ErrorHolder()
                val overlay = layerManager.getTiledMapLayer(ctx, overlayIds.first(), err)
                if (!err.hasError() && overlay != null) {
                    this.mapView.tiledOverlay = overlay
                    updateOverlayOpacityBar(overlay)
                } else {
                    Logger.d(err.errorMessage())
                    Toast.makeText(ctx, err.errorMessage(), Toast.LENGTH_SHORT).show()
                }
            }

            // Waypoints load on the IO dispatcher while the rest of this method continues.
            CoroutineScope(Dispatchers.Main).launch {
                val waypoints = withContext(Dispatchers.IO) {
                    loadLayersTask(this@TileMapActivity)
                }

                if (waypoints.isNotEmpty()) {
                    val wpOverlay = overlayManager?.getOverlay(2) as WayPointOverlay?
                    wpOverlay?.setWaypoints(waypoints)
                    this@TileMapActivity.mapView.redraw()
                }
            }
        }

        // Runs before hasMapCenter becomes true, in insertion order, and then the queue is
        // emptied.
        layerList.forEach { it.run() }
        layerList.clear()

        if (preferences.getBoolean("cb_scale", true)) {
            updateScaleOverlay()
        }
        if (preferences.getBoolean("cb_gridoverlay_enabled", false)) {
            overlayManager?.getOverlay(12)
        }

        // Ids written by saveMapState; each matching overlay is made visible.
        val visOvIds = PrefListReader.readIntList(preferences, "map.vis.overlays.ids")
        if (visOvIds.isNotEmpty()) {
            visOvIds.forEach {
                val overlay = overlayManager?.getOverlay(it)
                overlay?.setVisible(true)
            }
        }

        if (this.mapView.isScalingEnabled()) {
            val scale = preferences.getFloat("map.scale", 1f)
            // A scale of 1 or less keeps the default.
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
        // A stored tutorial version below Tutorial.version() triggers postUpdateMode after 1.5 s.
        if (tutVersion < Tutorial.version()) {
            rootView.postDelayed({ postUpdateMode(tutVersion) }, 1500L)
        }
        hasMapCenter = true
        scheduleDelayedStart()
    }

    // The map id is ignored; there is a single map.
    override fun layerIdFor(mapId: Int) = currentLayerId

    // The index is ignored; there is a single map view.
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
        // Only the fallback-URL error is handled: the base layer reloads its tiles or the overlay
        // redraws. Other codes are ignored.
        when (errCode) {
            ErrCode.ERR_NO_TILESERVER_URL_USING_FALLBACK -> {
                // Identity (===) is compared, so only the exact instances shown on the map react.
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
        // Applies custom enter and exit animations for this one transition.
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

    // Shared by all instances, so notices posted while no map activity exists are picked up by the
    // next one.
    companion object {
        private var lastLayerInfo: LayerAddedOrUpdatedInfo? = null

        /**
         * Sets the pending notice; a second call before handling replaces the first.
         */
        fun onLayerAddedOrUpdated(info: LayerAddedOrUpdatedInfo) {
            pendingLayerInfo = info
        }

        /**
         * Updates lastLayerInfo only and leaves the pending notice untouched.
         */
        fun layerAddedOrUpdated(info: LayerAddedOrUpdatedInfo) {
            setLastLayerInfo(info)
        }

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
        /**
         * Unlike most values here, these are not namespaced with a package prefix.
         */
        private const val VIEW_MEASUREMENT: String = "measurement"
        private const val VIEW_NEW_MSGS: String = "view_new_msgs"
        const val BD_MEASURE_WPS: String = "measure_wps"
        private const val BD_CALC_ROUTE: String = "calc_route"
        private const val BD_EDIT_ROUTE: String = "com.miberen.edit.route"
        private const val BD_FTS_ITEM: String = "com.miberen.view.vector_fts"
        private const val BD_AREA_MANAGER: String = "bd_am"

        // extra keys used with the KEY_WHAT values:
        private const val KEY_SHOW_MAP: String = "centerMapOnTrack"

        /**
         * KEY_WPS_IDS has the same value, so VIEW_WITH_POINTS_IDS and BD_MEASURE_WPS intents read
         * the same extra.
         */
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

        fun setLastLayerInfo(info: LayerAddedOrUpdatedInfo) {
            lastLayerInfo = info
        }

        /**
         * Holds at most one notice; later setters overwrite it, and handling clears it.
         */
        private var pendingLayerInfo: LayerAddedOrUpdatedInfo? = null

        /**
         * Accepts null, which clears any pending notice.
         */
        fun setLayerAddedOrUpdatedInfo(info: LayerAddedOrUpdatedInfo?) {
            pendingLayerInfo = info
        }

        fun notifyLayerAddedOrUpdated(info: LayerAddedOrUpdatedInfo) {
            setLastLayerInfo(info)
        }
    }
}

package com.miberen.mapapp

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.RemoteException
import android.os.Vibrator
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.manager.LayerManager
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.ui.AProgressbar
import com.miberen.mapapp.ui.FadeButton
import com.miberen.mapapp.ui.NorthUpButton
import com.miberen.mapapp.ui.SMZoomControls
import com.miberen.mapapp.view.WideSeekbar

import dialogs.ConfirmDialog
import dialogs.DialogCallback
import dialogs.HintPrefs
import dialogs.ListDialog
import dialogs.MessageDialog
import dialogs.NumberDialog
import geo.GeoPoint
import shared.StringRes
import util.BitFlags
import unnamed.Logger
import util.Units

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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

private const val OPTIONS_MENU_ABOUT = 320

private const val OPTIONS_MENU_ABOUT_CANOPYCOVER = 323

private const val OPTIONS_MENU_LEGAL_ID = 321

/**
 * Base activity showing a tiled map with zoom controls, navigation drawer and map legend.
 */
abstract class TileMapActivity : TrackingServiceClientActivity(), TileMapViewCallback, MapHost,
    ActivityContent.Callback, TrackListFragment.Callback,
    SharedPreferences.OnSharedPreferenceChangeListener,
    ConfirmDialog.Callback, ListDialog.Callback, NumberDialog.Callback, MessageDialog.Callback,
    ExpandableListViewDialogFragment.Callback, DialogCallback,
    MapInfoCallback, TiledMapLayer.TileLoadCallback {
    /**
     * Kept so the task can be detached from this activity in onDestroy.
     */
    private var mapSyncTask: MapSyncTask? = null

    lateinit var mapContainer: RelativeLayout

    lateinit var mapView: ScreenTileMapView2

    lateinit var zoomControls: SMZoomControls

    /**
     * True only while mapLegend is registered with the dispatchers; onDestroy uses it to decide
     * whether to unregister.
     */
    private var legendAttached = false
    private var rootView: View? = null
    private lateinit var attributionContainer: LinearLayout
    private lateinit var viewSwitcher: ViewSwitcher
    private lateinit var btToggleOverlayOpacity: ImageButton
    private lateinit var btCloseOverlayOpacity: ImageButton
    private lateinit var seekbarOverlayOpacity: WideSeekbar
    private lateinit var tvZoomScale: TextView
    private lateinit var tvOverZoom: TextView
    private lateinit var layerManager: LayerManager
    private var overlayView: View? = null
    private var overlayManager: OverlayCollection? = null
    private lateinit var locationSyncButton: FadeButton
    private lateinit var northUpButton: NorthUpButton
    private var progressBar: AProgressbar? = null
    private var statusText: TextView? = null
    private var vibrator: Vibrator? = null

    private lateinit var trackingController: LocationSyncState
    private lateinit var btInfo: View
    private var hasMapCenter: Boolean = false
    private var centerOnFirstFix: Boolean = false
    private var followLocation = false
    private var waitForEnableBT = false
    private lateinit var navigationDrawer: NavigationDrawerFragment
    private var mapLegend: MapLegendFragment? = null
    private var lastLocation: Location? = null

    /**
     * Set in onDestroy and never reset.
     */
    private var destroyed: Boolean = false
    private var recoveryMode: Boolean = false
    private var bottomToolbar: Boolean = false
    private var disableTrackRecording: Boolean = false
    private var overzoomHintShown: Boolean = false
    private var noTileLayer: Boolean = false
    private var trackUpOrientation: Boolean = true

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    private val mapState = ActionQueue()

    /**
     * A map center paired with a zoom level.
     */
    class CenterZoom(val center: GeoPoint, val zoom: Int)

    private enum class Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT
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

    public override fun onDestroy() {
        // Set first so work that finishes after this point can tell the activity is going away.
        destroyed = true
        layerManager.setListener(null)
        overlayManager?.dispose()
        // Listeners are removed only when the legend was registered; the flag is cleared so this
        // runs once.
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

        unregisterNetworkCallback2()

        getPreferences().unregisterOnSharedPreferenceChangeListener(this)

        // Task runner shutdown and cache-path cleanup happen only on a real finish, not when the
        // activity is recreated, for example after a rotation.
        if (isFinishing) {
            val components = AppComponents.get(this)
            val app = application
            components.getTaskRunner(app).shutdown()

            TileCachePaths.cleanUp(this)
        }

        // Detached before super.onDestroy() so a running sync task stops referring to this
        // activity.
        mapSyncTask?.detach(this)

        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val prefs = getPreferences()

        // The app scale is applied before the layout is inflated below.
        settings.setAppScale(getPreferences().getInt("app_sc", 0))

        bottomToolbar = prefs.getBoolean("map_tb_bottom", false)

        // The layout or theme resource depends on whether the toolbar sits at the bottom.
        setContentView(getThemeResId(bottomToolbar))

        mapContainer = findViewById(IdRes.map_container)

        centerOnFirstFix = false

        val mapStorage = TileCachePaths.getCacheRoot(this)

        val intent = intent

        if (intent != null) {
            // The first-start extra is removed once it is true, so later reads of this intent no
            // longer see it.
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

        // The map center is stored as degrees times 1,000,000, e.g. 48.5° is 48500000. Without
        // saved values it falls back to 0/0 at zoom 1.
        val centerE6Lat = prefs.getInt("map.lat", 0)
        val centerE6Lon = prefs.getInt("map.lon", 0)
        val zoomLevel = prefs.getInt("map.zoom", 1)

        mapView = findViewById(IdRes.mapview)

        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // This only sets the initial online state; MapNetworkCallback updates it afterwards.
        val netInfo = cm.activeNetworkInfo
        val isConnected = netInfo != null && netInfo.isConnected
        mapView.setOffline(!isConnected)

        overlayManager = OverlayCollection(this, mapView, overlayProvider)

        trackingController = LocationSyncState(this)

        zoomControls = findViewById(IdRes.zoom_controls)
        val prefZoomButtonsType = prefs.getString("pref_list_map_zoombuttons_type", "normal")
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
        tvZoomScale.setOnClickListener { view -> onPanelToggle(this, view) }

        tvOverZoom = findViewById(IdRes.tv_overzoom)
        tvOverZoom.setOnClickListener { view -> showOverzoomHint(this, view) }

        locationSyncButton = findViewById(IdRes.bt_location_sync)
        locationSyncButton.setOnClickListener { view -> onLocateClick(this, view) }

        attributionContainer = findViewById(IdRes.attribution_container)
        attributionContainer.setOnClickListener { view -> onAttributionClick(this, view) }

        viewSwitcher = findViewById(IdRes.view_switcher)
        btToggleOverlayOpacity = findViewById(IdRes.bt_toggle_overlay_opacity)
        btCloseOverlayOpacity = findViewById(IdRes.bt_close_overlay_opacity)
        seekbarOverlayOpacity = findViewById(IdRes.seekbar_overlay_opacity)

        btToggleOverlayOpacity.setOnClickListener { view -> toggleOverlayOpacity(this, view) }
        btCloseOverlayOpacity.setOnClickListener { view -> onResetOverlay(this, view) }

        val mapper: WideSeekbar.ValueMapper = WideSeekbar.FloatValueMapper()

        seekbarOverlayOpacity.setValueMapper(mapper)
        mapper.setOnValueChangedListener(object : WideSeekbar.ValueChangeListener<Float> {
            override fun onValueChanged(value: Float, fromUser: Boolean) {
                val overlay = mapView.getTiledOverlay()
                overlay?.let { ovl ->
                    val clipOpacity = 100F.coerceAtMost(10F.coerceAtLeast(value))
                    // Redraw and save happen only when the value actually changes, which avoids
                    // repeated work while the user drags.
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
            // Each flag is set from its preference, and all three default to true.
            setMapFlag(16, prefs.getBoolean("cb_overzoom", true))
            setMapFlag(32, prefs.getBoolean("cb_dovl_on_zoom", true))
            setMapFlag(8, prefs.getBoolean("cb_map_pinch_rotate", true))
        }

        val prefsOrientation = prefs.getString("pref_list_map_orientation", "track_up")

        // Any other value, including a missing one, turns track-up orientation off.
        trackUpOrientation = prefsOrientation == "track_up"

        val default = resources.getString(ResourceIds.default_units)
        // A value that cannot be parsed is logged and the unit system stays unchanged.
        val pref = prefs.getString("cb_units_list", default) ?: default
        try {
            val id = Integer.parseInt(pref)
            Units.setUnitSystem(id)
        } catch (e: NumberFormatException) {
            Logger.logException(e)
        }

        // The default is parsed inside the try as well, so a bad resource value is only logged.
        try {
            val compDefault = resources.getString(ResourceIds.default_compass_units)
            val compPref = prefs.getString("cb_units_compass_list", compDefault) ?: compDefault
            val id = Integer.parseInt(compPref)
            Units.setCompassUnit(id)
        } catch (e: NumberFormatException) {
            Logger.logException(e)
        }

        prefs.registerOnSharedPreferenceChangeListener(this)

        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // If the service fails to start, for example because background start is refused, the
        // error is logged and the map still opens.
        try {
            val trackingService = Intent(this, TrackingService::class.java)
            startService(trackingService)
        } catch (e: Exception) {
            Logger.logException(e)
        }

        // Registered here and removed in onDestroy via unregisterNetworkCallback2().
        registerNetworkCallback(cm)

        layerManager.setListener(this)

        toolbar = findViewById(IdRes.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = this.supportActionBar
        actionBar?.title = ""

        northUpButton = findViewById(IdRes.north_up_button)
        northUpButton.setOnClickListener { v -> onNorthUpClick(this, v) }

        val fm = supportFragmentManager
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
        btInfo.setOnClickListener { view -> onDrawerClick(this, view) }
        overlayView = findViewById(IdRes.overlay_view)
        progressBar = findViewById(IdRes.progress_bar)
        statusText = findViewById(IdRes.status_text)
        overzoomHintShown = HintPrefs.isHintShown(this, "overzoom_hint")

        // On recreation the right drawer is closed instead of restoring it open.
        if (savedInstanceState != null) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT)
            }
        }

        resolveError(errorHolder)

        val curIntent = getIntent()
        noTileLayer = handleIntent(curIntent)

        // The layer is loaded on the IO dispatcher, and the map is initialized back on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                layerManager.loadLayer(this@TileMapActivity, layerId)
            }

            val tml = result.first
            tml?.let {
                setTiledOverlay2(it)
                // The saved zoom is clamped to the layer's range, e.g. 20 with a layer range of
                // 0..18 gives 18.
                val zl = zoomLevel.coerceAtMost(it.maxZoomLevel).coerceAtLeast(it.minZoomLevel)
                mapView.initialize(this@TileMapActivity, mapStorage, it, this@TileMapActivity,
                    AGeoPoint.fromE6(centerE6Lat), AGeoPoint.fromE6(centerE6Lon), zl)
            }
            // Errors are resolved even when no layer was loaded; in that case the map view is not
            // initialized.
            resolveError(result.second)
        }

        showScaleFragment(mapContainer)
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        var enableCentralRecordingAction = true
        try {
            // Without a tracking view model the state is 0, so no state bits are set.
            val tbs = getTrackingViewModel()?.getTrackingState() ?: 0

            // The enable action replaces the recording action only when recording is disabled and
            // one of the tested state bits is set.
            if (disableTrackRecording && BitFlags.isSet(tbs, 384)) {
                menu.add(Menu.NONE, OPTIONS_MENU_ENABLE_BT, Menu.NONE, ResourceIds.menu_enable_bt)
                    .setIcon(DrawableIds.ic_menu_enable_bt).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                enableCentralRecordingAction = false
            } else {
                menu.add(Menu.NONE, 2, Menu.NONE, ResourceIds.menu_recording)
                    .setIcon(TrackingIcons.getIcon(tbs))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                enableCentralRecordingAction = true
            }

            // A RemoteException skips the remaining tracking items but the rest of the menu is
            // still built.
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

        addPrimaryMenuItem(menu).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(Menu.NONE, OPTIONS_MENU_PREFS_ID, Menu.NONE, ResourceIds.menu_prefs)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu.add(Menu.NONE, DWL_TILES_ACTION_ID, Menu.NONE, ResourceIds.menu_download_tiles)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu.add(Menu.NONE, OPTIONS_MENU_NOTEPAD_INITIAL, Menu.NONE, ResourceIds.menu_notepad)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu.add(Menu.NONE, OPTIONS_MENU_LEGEND_ID, Menu.NONE, ResourceIds.menu_legend)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        val subMenu = menu.addSubMenu(Menu.NONE, OPTIONS_MENU_BACKUP_ID, Menu.NONE, ResourceIds.menu_backup)
        subMenu?.apply {
            add(Menu.NONE, OPTIONS_MENU_BACKUP_EXPORT_ID, Menu.NONE, StringRes.menu_backup_export)
            add(Menu.NONE, OPTIONS_MENU_BACKUP_IMPORT_ID, Menu.NONE, ResourceIds.menu_backup_import)

            // item here is the submenu's own item, which is kept in the overflow.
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

    companion object {
        private var lastLayerInfo: LayerAddedOrUpdatedInfo? = null

        /**
         * The info is stored in the companion, so it outlives any single activity instance, and
         * each call overwrites the previous one.
         */
        fun onLayerAddedOrUpdated(info: LayerAddedOrUpdatedInfo) {
            lastLayerInfo = info
        }
    }

}

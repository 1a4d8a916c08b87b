/*
 * Hosts a ScreenTileMapView2 with zoom controls and a toolbar, and receives the map's callbacks. A
 * host either calls showMap with a MapConfig once the view exists, or lets onCreateView set the
 * map up from the layer and position stored in default shared preferences and add a
 * MapOverlayFragment. applyConfig initializes the map view at most once per view lifetime, guarded
 * by mapInitialized, which onDestroyView clears after stopping and recycling the view. The stored
 * config is reapplied when the view is recreated and again when the map reports ready, and zoom
 * changes keep the controls within the layer's zoom range.
 */
package com.miberen.mapapp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.miberen.mapapp.ui.SMZoomControls
import geo.GeoPoint
import projection.MapProjection
import tiles.TileMapLayerProvider
import unnamed.DialogUtils

/**
 * A fragment that holds a [ScreenTileMapView2] with [TileMapPreviewFragment] to
 * encapsulate configuration and to be able to implement special callback behaviour.
 * So this fragment is simply a specialized parent fragment that handles callbacks
 * from the [ScreenTileMapView2]
 */
class TileMapFragment : Fragment(), TileMapViewCallback {

    lateinit var mapView: ScreenTileMapView2
        private set
    lateinit var zoomCtrls: SMZoomControls
    private lateinit var toolbar: Toolbar
    lateinit var overlayManager: OverlayManager
        private set

    /**
     * Set only through showMap; while it is null, onCreateView falls back to the preference-based
     * default setup.
     */
    private var initConfig: TileMapPreviewFragment.MapConfig? = null

    private var mapReady = false
    private var mapInitialized = false
    private var pendingOverlayInit: TileMapPreviewFragment.MapViewReadyListener? = null

    /**
     * Shows a map based in the given [TileMapPreviewFragment.MapConfig].
     *
     * @param ctx The [Context] to use.
     * @param initConfig The [TileMapPreviewFragment.MapConfig].
     */
    fun showMap(ctx: Context, initConfig: TileMapPreviewFragment.MapConfig) {
        // applyConfig reads the lateinit mapView, so showMap must come after onCreateView or it
        // throws; the config is stored afterwards for view recreation and onMapReady.
        applyConfig(initConfig)

        this.initConfig = initConfig
    }

    private fun applyConfig(initConfig: TileMapPreviewFragment.MapConfig) {
        val ctx = requireContext()

        val mv = mapView

        // Initialization runs once per map view; later calls only reapply center, zoom and display
        // flags.
        if (!mapInitialized) {
            mv.setDoDraw(initConfig.doDraw)

            // Without an explicit cache directory the app cache root is used, and the assertion
            // throws if that is null too.
            val cacheDir = initConfig.cacheDir ?: CachePathProvider.getCacheRoot(
                ctx.applicationContext
            )!!

            mv.initialize(
                ctx, cacheDir, initConfig.layer, this,
                initConfig.centerLat, initConfig.centerLon, initConfig.zoom
            )

            mapInitialized = true
        }

        // These settings run on every call, unlike the one-time initialize above, so a repeated
        // showMap can move or rezoom an already initialized map.
        mv.setOffline(initConfig.offline)
        mv.setTapZoomEnabled(initConfig.tapZoomEnabled)
        mv.setMapCenter(initConfig.centerLat, initConfig.centerLon)
        mv.zoomTo(initConfig.zoom)
        mv.setShowZoomAnimation(initConfig.showZoomAnimation)

        // Controls are only ever hidden here, never shown again, so a later config with
        // useControls true leaves them hidden.
        if (!initConfig.useControls) {
            zoomCtrls.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_tile_map, container, false)

        mapView = rootView.findViewById(R.id.mapview)
        zoomCtrls = rootView.findViewById(R.id.zoom_controls)
        toolbar = rootView.findViewById(R.id.toolbar)

        // When a config already exists (for example after the view was destroyed and recreated),
        // it is reapplied, and because mapInitialized was reset the view is fully initialized
        // again.
        initConfig?.let {
            applyConfig(it)
        } ?: run {
            val ctx = requireContext()

            // Default - set up with last seen map, base-layer
            val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
            val layerId = prefs.getLong("map.layer.id", -1L)
            val layer = TileMapLayerProvider.getInstance(ctx).getLayer(ctx, layerId, true)

            // Position and zoom use the same preference keys that SelectLocationFromMapActivity
            // reads, defaulting to 0 when unset.
            val lat = GeoPoint.fromE6(prefs.getInt("map.lat", 0))
            val lon = GeoPoint.fromE6(prefs.getInt("map.lon", 0))
            val zoom = prefs.getInt("map.zoom", 0)

            mapView.initialize(ctx, CachePathProvider.getCacheRoot(ctx), layer, this, lat, lon, zoom)
            // The check keeps a second overlay fragment from being added when the child fragment
            // manager already restored one.
            if (childFragmentManager.findFragmentById(R.id.map_overlay_container) == null) {
                childFragmentManager.beginTransaction().add(
                    R.id.map_overlay_container, MapOverlayFragment()
                ).commit()
            }
        }

        zoomCtrls.setOnZoomClickListener(object : SMZoomControls.OnZoomClickListener {
            override fun onZoomInClick() {
                // The controls are refreshed only when the map reports that the zoom step actually
                // happened.
                if (mapView.zoomIn(null)) {
                    updateZoomControls(mapView.zoomLevel)
                }
            }

            override fun onZoomOutClick() {
                if (mapView.zoomOut(null)) {
                    updateZoomControls(mapView.zoomLevel)
                }
            }

            override fun onZoomControlsLongClick(): Boolean {
                return false
            }

            override fun onZoomLevelClick() {
                // no-op
            }
        })

        // The manager is built with the application context, so it does not hold on to the hosting
        // activity.
        overlayManager = OverlayManager(requireContext().applicationContext, mapView)

        addMenuItems(toolbar.menu)
        toolbar.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener onMenuItemSelected(it)
        }

        return rootView
    }

    /**
     * Refreshes the zoom controls state.
     *
     * @param zoomLevel The current zoom level.
     */
    private fun updateZoomControls(zoomLevel: Int) {
        // Does nothing until a tiled layer is set. For example, with a layer range of 3 to 18,
        // level 18 disables zoom-in, and level 3 disables zoom-out unless overZoomStep is above 0.
        if (mapView.getTiledMapLayer() != null) {
            val layer = mapView.tiledMapLayer!!
            zoomCtrls.setIsZoomInEnabled(zoomLevel < layer.maxZoomLevel)
            zoomCtrls.setIsZoomOutEnabled(zoomLevel > layer.minZoomLevel || mapView.overZoomStep > 0)
            zoomCtrls.setZoomLevel(zoomLevel)
        }
    }

    private fun addMenuItems(menu: Menu) {
        // Item ids 1 and 2 are the values matched in onMenuItemSelected.
        menu.add(0, 1, 0, R.string.layers)
            .setIcon(R.drawable.ic_layers)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        menu.add(0, 2, 0, R.string.map_mode)
            .setIcon(MapModeIcons.getIcon(0))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    private fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            1 -> {
                DialogUtils.showDialogFragment(
                    activity, LayerToggleDialogs.ToggleDialogFragment(), "layerToggle"
                )
            }
            2 -> {
                val act = activity
                // The map mode dialog opens only when the hosting activity implements
                // MapModeProvider; otherwise the tap is consumed silently.
                if (act is MapModeProvider) {
                    MapModeSwitcher.showMapModeDialog(act, act.mapMode)
                }
            }
            else -> return false
        }
        return true
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        return false
    }

    override fun onDoubleTap(event: MotionEvent) {
        // to nuttn
    }

    override fun onLongPress(event: MotionEvent): Boolean {
        // Returns true only when a config exists with forwardLongPress false; with
        // forwardLongPress true, or no config at all, it returns false.
        return initConfig?.forwardLongPress?.not() ?: false
    }

    override fun onZoomChanged(newZoomLevel: Int) {
        updateZoomControls(newZoomLevel)
    }

    override fun onProjectionChanged(newProjection: MapProjection) {
        // to nuttn
    }

    override fun onFling(velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onScaleChanged(scale: Float) {
        // ignored
    }

    override fun onMapRotated(angle: Float) {
        // ignored
    }

    override fun onMapReady() {
        // The center and zoom are applied again once the map is ready, because values set before
        // that point may not have taken effect.
        initConfig?.let {
            mapView.setMapCenter(it.centerLat, it.centerLon)
            mapView.zoomTo(it.zoom)
        }
        pendingOverlayInit?.onMapViewReady(mapView)
        mapReady = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is stopped before being recycled, and the flag is cleared so the next
        // onCreateView initializes the new view again.
        mapView.stop()
        mapView.recycle()
        mapInitialized = false
    }

    companion object
}

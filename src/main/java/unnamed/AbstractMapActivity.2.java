package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.SearchResultFragmentActivity2;
import com.miberen.mapapp.StoredMeasurementsFragmentActivity;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.ui.FadeButton;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base activity that displays the tiled map together with its layers, overlays and data fields.
 */
public abstract class AbstractMapActivity extends BaseActivity implements //
        TileMapViewCallback,//
        ListFragmentListener, //
        SharedPreferences.OnSharedPreferenceChangeListener,//
        SettingsListener,//
        FragmentCallbacks, //
        WizardCallbacks, //
        TouchListener, //
        NavigationListener, //
        TrackListener, OverlayListener {

    public AdViewHandler adViewHandler;

    public boolean serviceBound;

    public boolean compassEnabled;

    public boolean centeredOnce;

    public RelativeLayout topContainer;

    /**
     * The id of the currently shown map layer.
     */
    public long currentLayerId;

    public OnMapDatafieldContainer datafieldContainer;

    /**
     * The map layer manager.
     */
    public LayerSource layerManager;

    /**
     * The overlay-manager.
     */
    public OverlayManager overlayManager;

    /**
     * The handler for touch-events
     */
    public TapHandler tapHandler;

    public boolean datafieldsAtTop;

    public boolean drawerOpening;

    public FadeButton locationSyncButton;

    public boolean bannerVisible;

    /**
     * The layer that was shown before the last layer switch which left the covered area.
     */
    public long previousLayerId = -1L;

    public final TileProjection projection = new TileProjection((byte) 9);

    public final ArrayList fragmentList = new ArrayList<>();

    public boolean autoCenterEnabled = true;

    public final CacheDirs settingsStore;

    public final TileListPool trackLogger;

    /**
     * Runs the action requested by the given intent.
     *
     * @return true if the intent was handled.
     */
    public final boolean handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // An "as_action" extra takes precedence. The start-location and "dl_go_pro" extras are
        // only checked when it is absent.
        if (extras != null && extras.containsKey("as_action")) {
            String action = extras.getString("as_action");
            if (action != null) {
                if (action.equals("start_locate_me")) {
                    runOnMapReady(new ActivityAction(this, (byte) 16));
                    return true;
                } else if (action.equals("start_trackrecord")) {
                    runOnMapReady(new ActivityAction(this, (byte) 19));
                    return true;
                }
            }
        } else {
            // A start location extra ends intent handling, even when its value is null, so the
            // VIEW handling below is skipped.
            if (extras != null && extras.containsKey("map_start_location")) {
                GeoPoint startLocation = (GeoPoint) extras.getParcelable("map_start_location");
                if (startLocation != null) {
                    runOnMapReady(new DispatchRunnable(this, startLocation, (byte) 20));
                    return true;
                }
                return true;
            }
            // This extra does not return, so a VIEW action in the same intent is still handled.
            if (extras != null && extras.containsKey("dl_go_pro")) {
                runOnMapReady(new ActivityAction(this, (byte) 20));
            }
        }
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            ArrayList list = null;
            long[] ids = null;
            String what;
            if (extras != null) {
                what = extras.getString("com.miberen.view.what");
            } else {
                what = null;
            }
            if (what != null) {
                // Most branches report true even when their extras are missing or empty, so the
                // intent counts as consumed. Only the waypoint-id, route and unknown cases return
                // false.
                switch (what) {
                    case "com.miberen.view.vector_ft": {
                        long shapeId = intent.getLongExtra("shapeId", -1L);
                        runOnMapReady(new LongIdTask(this, shapeId, (byte) 0));
                        return true;
                    }
                    case "measure_wps": {
                        if (intent.hasExtra("wps_ids")) {
                            long[] waypointIds = intent.getLongArrayExtra("wps_ids");
                            if (waypointIds != null) {
                                runOnMapReady(new IdsTask(this, waypointIds, (byte) 3));
                                return true;
                            }
                        }
                        return true;
                    }
                    case "measurement": {
                        // extras is not null here, because what was read from it.
                        long measureInfoId = extras.getLong("measure_info_id", -1L);
                        if (measureInfoId != -1L) {
                            runOnMapReady(new LongIdTask(this, measureInfoId, (byte) 2));
                            return true;
                        }
                        return true;
                    }
                    case "calc_route": {
                        ArrayList points = extras.getParcelableArrayList("agPoints");
                        // A route needs at least a start and an end, so fewer than two points
                        // schedule nothing.
                        if (points != null && points.size() >= 2) {
                            runOnMapReady(new DispatchRunnable(this, points, (byte) 23));
                            return true;
                        }
                        return true;
                    }
                    case "com.miberen.view.searchresults": {
                        ArrayList searchResults = intent.getParcelableArrayListExtra("searchResults");
                        if (searchResults != null && !searchResults.isEmpty()) {
                            runOnMapReady(new ResultsTask(this, searchResults, (byte) 0));
                            return true;
                        }
                        return true;
                    }
                    case "view_new_msgs":
                        return true;
                    case "com.miberen.view.track_segment": {
                        long trackId = intent.getLongExtra("trackId", -1L);
                        int segment = intent.getIntExtra("track.segment", -1);
                        // Both the track id and the segment must be present, with -1 marking a
                        // missing extra.
                        if (trackId != -1L && segment != -1) {
                            boolean centerMap = intent.getBooleanExtra("centerMapOnTrack", true);
                            runOnMapReady(new TrackSegmentTask(this, trackId, segment, centerMap));
                            return true;
                        }
                        return true;
                    }
                    case "com.miberen.view.wpoints_ids": {
                        if (!intent.hasExtra("wps_ids")) {
                            return false;
                        }
                        long[] waypointIds = intent.getLongArrayExtra("wps_ids");
                        if (waypointIds != null && waypointIds.length != 0) {
                            runOnMapReady(new IdsTask(this, waypointIds, (byte) 2));
                            return true;
                        }
                        return false;
                    }
                    case "com.miberen.view.wpoints": {
                        if (intent.hasExtra("wps")) {
                            list = intent.getParcelableArrayListExtra("wps");
                        }
                        if (list != null && !list.isEmpty()) {
                            runOnMapReady(new ResultsTask(this, list, (byte) 1));
                            return true;
                        }
                        return true;
                    }
                    case "bd_am":
                        runOnMapReady(new DispatchRunnable(this, intent, (byte) 22));
                        return true;
                    case "com.miberen.view.tracks":
                    case "com.miberen.view.track":
                        // Both track cases fall through to the shared trackIds handling after the
                        // switch.
                        break;
                    case "com.miberen.view.bbox": {
                        if (extras.containsKey("bbox")) {
                            runOnMapReady(new DispatchRunnable(extras, this, (byte) 19));
                            return true;
                        }
                        return true;
                    }
                    case "com.miberen.edit.route": {
                        BaseBundle routeExtras = intent.getExtras();
                        if (routeExtras != null) {
                            ids = routeExtras.getLongArray("routeIds");
                        }
                        if (ids != null && ids.length != 0) {
                            runOnMapReady(new IdsTask(this, ids, (byte) 1));
                            return true;
                        }
                        return false;
                    }
                    case "com.miberen.cached_layer": {
                        long blockDownloadId = intent.getLongExtra("blkDlId", -1L);
                        runOnMapReady(new LongIdTask(this, blockDownloadId, (byte) 1));
                        return true;
                    }
                    case "com.miberen.view.route": {
                        BaseBundle routeExtras = intent.getExtras();
                        if (routeExtras != null) {
                            ids = routeExtras.getLongArray("routeIds");
                        }
                        if (ids != null && ids.length != 0) {
                            runOnMapReady(new IdsTask(this, ids, (byte) 0));
                            return true;
                        }
                        return false;
                    }
                    default:
                        return false;
                }
                // "com.miberen.view.tracks" and "com.miberen.view.track"
                long[] trackIds = intent.getLongArrayExtra("trackIds");
                if (trackIds != null && trackIds.length != 0) {
                    boolean centerMap = intent.getBooleanExtra("centerMapOnTrack", true);
                    runOnMapReady(new TrackIdsTask(this, trackIds, centerMap, (byte) 0));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final long getCurrentLayerId() {
        return currentLayerId;
    }

    /**
     * Shows the search results either in their own activity or on the map.
     */
    public final void showSearchResults(String title, Location curLoc, List searchResults) {
        if (!getResources().getBoolean(com.miberen.sovietmaps.free.R.bool.show_search_results_on_map)) {
            Intent i = new Intent(this, SearchResultFragmentActivity2.class);
            i.putExtra("title", title);
            if (curLoc != null) {
                i.putExtra("loc.prc", curLoc);
            }
            startActivity(i);
        } else {
            TapHandler th = tapHandler;
            if (th != null) {
                OverlayManager mgr = th.mapHost.getOverlayManager();
                if (mgr != null) {
                    CoroutineLauncher.launch(ScopeFactory.scopeOf(MainDispatcherHolder.dispatcher), null, new ViewTaskSuspendLambda(mgr, th, searchResults, null, (byte) 21), 3);
                }
            }
        }
    }

    public final void removeFragmentByTag(String dialogTag) {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.Fragment fragment = fm.findFragmentByTag(dialogTag);

        if (fragment != null) {
            DialogUtils.remove(fm, fragment);
        }
    }

    @Override
    public final void onLayerUpdated(TiledMapLayer layer, String info) {
        // Only a redraw is needed when the updated layer is the map layer or the overlay. Any
        // other layer is ignored.
        if (layer == getMapView().getTiledMapLayer()) {
            getMapView().postInvalidate();
            return;
        }
        TiledMapLayer tiledOverlay = getMapView().getTiledOverlay();
        if (tiledOverlay != null && tiledOverlay == layer) {
            getMapView().postInvalidate();
        }
    }

    /**
     * Shows the selected layer either as map layer or as overlay and zooms to its bounds if given.
     */
    public final void applyLayerSelection(LayerSelection selection) {
        boolean overlay = selection.overlay;
        LayerInfo layerInfo = selection.layerInfo;
        if (!overlay) {
            TiledMapLayer tiledMapLayer = getMapView().getTiledMapLayer();
            // A new layer is created only when the id or the variant differs, so reselecting the
            // shown layer does nothing. The variant is compared as a string.
            if (tiledMapLayer == null || tiledMapLayer.id != layerInfo.id
                    || !Objects.equals(tiledMapLayer.getVariantId(), String.valueOf(layerInfo.variantId))) {
                TiledMapLayer layer = ((LayerManager) layerManager).createLayer(this, layerInfo, null);
                if (layer != null) {
                    setMapLayer(layer, false);
                }
            }
        } else {
            TiledMapLayer layer = ((LayerManager) layerManager).createLayer(this, layerInfo, null);
            if (layer != null) {
                setOverlayLayer(layer);
            }
        }
        BBox bbox = selection.bbox;
        if (bbox != null) {
            int zoom = getMapView().getZoomLevelForBounds(bbox);
            getMapView().setMapCenter(BBox.centerOf(bbox));
            // One level deeper than the level that fits the whole bounds.
            getMapView().setZoomLevel(zoom + 1);
        }
        getMapView().postInvalidate();
    }

    public final void zoomToBounds(BBox bbox, int zoomLevel) {
        MapViewPosition position = getMapPosition(bbox, zoomLevel);
        ScreenTileMapView2 view = getMapView();
        view.setMapCenter(position.center);
        view.setZoomLevel(position.zoomLevel);
        view.postInvalidate();
    }

    @Override
    public final void onNameEntered(int what, String name, long[] ids, Bundle args) {
        // Without a route info id there is nothing to save, so the entered name is dropped.
        if (args == null || !args.containsKey("routeInfoId")) {
            return;
        }

        final long routeInfoId = args.getLong("routeInfoId");

        // reuse the route of a running edit session, else load it or create a new one
        RouteEditSession session = RouteEditState.current;
        RouteRecord editRoute = session != null ? session.route : null;
        if (editRoute == null) {
            editRoute = getRouteDatabase().loadRoute(routeInfoId);
            if (editRoute == null) {
                editRoute = new RouteRecord(routeInfoId, name);
            }
        }

        // The entered name always replaces the stored one, even on a loaded route.
        editRoute.name = name;

        // set optional properties if available
        if (args.containsKey("desc")) {
            editRoute.desc = args.getString("desc");
        }
        if (args.containsKey("parentFolderId")) {
            // -1 is used when the key is present but holds no long.
            editRoute.parentFolderId = args.getLong("parentFolderId", -1L);
        }

        switch (what) {
            // The two request codes differ only in the boolean passed to the save task. Any other
            // code saves nothing.
            case 2311: {
                CoroutineLauncher.launch(ScopeFactory.scopeOf(MainDispatcherHolder.dispatcher), null, new RouteSaveTask(this, true, editRoute, null), 3);
                // The soft input mode is set after the save task is launched, so the keyboard
                // state changes right away.
                this.getWindow().setSoftInputMode(2);
                break;
            }
            case 2312: {
                CoroutineLauncher.launch(ScopeFactory.scopeOf(MainDispatcherHolder.dispatcher), null, new RouteSaveTask(this, false, editRoute, null), 3);
                this.getWindow().setSoftInputMode(2);
                break;
            }
            default:
                break;
        }
    }

    /**
     * @param layer the layer to set.
     * @param checkCoverage if true and the map center lies outside the layer's tiles, a layer switch dialog is shown.
     */
    public final void setMapLayer(TiledMapLayer layer, boolean checkCoverage) {
        long oldId = currentLayerId;
        currentLayerId = layer.id;
        getMapView().setTiledMapLayer(layer);

        // Read after the new layer is set, so the clamp below compares the current zoom with the
        // new layer's limits.
        final int zoom = getMapView().getZoomLevel();

        // The zoom is kept within the layer's min and max. A zoom of 18 on a layer with max 16
        // becomes 16.
        if (zoom > layer.getMaxZoom()) {
            getMapView().setZoomLevel(layer.getMaxZoom());
        } else if (zoom < layer.getMinZoom()) {
            getMapView().setZoomLevel(layer.getMinZoom());
        }

        getMapView().postInvalidate();

        updateLayerControls(layer);

        // Uses the zoom read again after clamping, so the controls match the level actually shown.
        updateZoomControls(getMapView().getZoomLevel());

        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.Fragment frag = fm.findFragmentByTag("dialog");
        if (frag instanceof androidx.fragment.app.DialogFragment) {
            try {
                ((androidx.fragment.app.DialogFragment) frag).dismissAllowingStateLoss();
            } catch (Exception e) {
                // If dismissing the dialog throws, the fragment is removed through a direct
                // transaction instead, so an old dialog never outlives the layer switch.
                androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fm);
                transaction.k(frag);
                transaction.i(true, true);
            }

        } else if (frag != null) {
            androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fm);
            transaction.k(frag);
            transaction.i(true, true);
        }

        if (checkCoverage && layer instanceof BoundedTileLayer) {
            GeoPoint center = MapViewUtils.getCenter(getMapView());

            BoundedTileLayer boundedLayer = (BoundedTileLayer) layer;
            final TileProjection layerProjection = boundedLayer.projection;
            double lat = center.latitude;
            // The zoom read before clamping to the layer's range is used here, so coverage is
            // checked at the level the user had, not at the clamped one.
            long tileX = TileProjection.lonToTileX(layerProjection, center.longitude, zoom, boundedLayer.tileSize);
            int tileSize = boundedLayer.tileSize;
            // The tile row is clamped to 0 .. 2^zoom - 1, so a center near the poles still gives a
            // valid row. At zoom 3 the row is kept within 0..7.
            long tileY = (long) Math.min(Math.max(TileProjection.latToPixelY(zoom, tileSize, lat) / tileSize, 0.0d),
                    Math.pow(2.0d, zoom) - 1.0d);
            if (!boundedLayer.hasTile(zoom, tileX, tileY)) {
                // Remembered only when the new layer has no tile at the map center, so
                // previousLayerId keeps the layer that was left for an uncovered area.
                previousLayerId = oldId;
                LayerSwitchDialog dialog = new LayerSwitchDialog();
                Bundle args = new Bundle();
                BBox bbox = boundedLayer.getBBox();
                args.putParcelable("bbox", bbox != null ? bbox : BBox.WORLD);
                args.putInt("minz", layer.getMinZoom());
                args.putInt("maxz", layer.getMaxZoom());
                args.putLong("prevLayerId", oldId);
                args.putBoolean("showSwitchBt", true);

                dialog.setArguments(args);
                // Shown under the tag "dialog", the same tag a later call to setMapLayer looks up
                // and dismisses, so only one such dialog stays open at a time.
                DialogHelper.show(getSupportFragmentManager(), dialog, true, "dialog");
            }
        }

        boolean show = false;

        LayerAnnotation annotation = layer.getAnnotation(this);
        if (annotation != null) {
            String key = getAnnotationPrefKey(layer);

            // Preferences are read only while the activity is still alive. Otherwise show stays
            // false and no annotation is shown.
            if (!isFinishing() && !isDestroyed()) {
                // An annotation is shown until its per-layer key is set to false, so unknown keys
                // default to showing it.
                show = getSharedPreferences("annotations", 0).getBoolean(key, true);
            }
            if (show) {
                AnnotationHelper.showAnnotation(this, layer.getDisplayName(this), annotation, key);
            }
        }
    }

    @Override
    public final void onLayerError(TiledMapLayer layer, TileLayerError error, String message) {
        // Only the fallback URL error triggers a redraw. Other errors are ignored here.
        if (error == TileLayerError.ERR_NO_TILESERVER_URL_USING_FALLBACK) {
            if (layer == getMapView().getTiledMapLayer()) {
                getMapView().postInvalidate();
                return;
            }
            TiledMapLayer tiledOverlay = getMapView().getTiledOverlay();
            if (tiledOverlay != null && tiledOverlay == layer) {
                getMapView().postInvalidate();
            }
        }
    }

    /**
     * Switch to the new overlay layer.
     *
     * @param layer The new overlay layer to show.
     */
    public final void setOverlayLayer(TiledMapLayer layer) {
        getMapView().setTiledOverlay(layer);

        // A null layer clears the overlay. The overlay controls are still updated for it.
        if (layer != null) {
            boolean show = false;

            LayerAnnotation annotation = layer.getAnnotation(this);
            if (annotation != null) {
                String key = getAnnotationPrefKey(layer);

                if (!isFinishing() && !isDestroyed()) {
                    show = getSharedPreferences("annotations", 0).getBoolean(key, true);
                }
                if (show) {
                    AnnotationHelper.showAnnotation(this, layer.getDisplayName(this), annotation, key);
                }
            }
        }
        updateOverlayControls(layer);
    }

    /**
     * Center the map on the given bounds and zoom to a proper level.
     *
     * @param bbox    The bounds to center the map on.
     * @param zoomMin The minimum zoom level.
     * @param zoomMax The maximum zoom level.
     */
    public final void centerOnBounds(BBox bbox, int zoomMin, int zoomMax) {
        getMapView().setMapCenter(BBox.centerOf(bbox));
        int level = getMapView().getZoomLevelForBounds(bbox);

        // The fitting level is clamped into [zoomMin, zoomMax]. A fit of 3 with a range of 5..12
        // gives 5.
        zoomToLevel(Math.min(zoomMax, Math.max(zoomMin, level)));

        getMapView().postInvalidate();
    }

    @Override
    public final void baseScaleChanged(float baseScale) {
        updateMapScale(getMapView().getOverZoomStep(), baseScale);
    }

    /**
     * Stores the current measurement with the entered name and description.
     */
    @Override
    public final void onValuesEntered(int what, String[] values, Bundle args) {
        // The save runs only with at least two values, the name first and the description second.
        if (what == 34542 && getIntent() != null && values.length > 1) {
            TapHandler th = tapHandler;
            if (th != null) {
                MeasureActionMode ma = th.measureActionMode;
                if (ma != null) {
                    AbstractMapActivity map = ma.activity;
                    String name = values[0];
                    String desc = values[1];
                    MeasureOverlay measureOverlay = ma.measureOverlay;
                    if (measureOverlay != null) {
                        ArrayList points = measureOverlay.points;
                        MeasurementDb measurementDb = (MeasurementDb) MeasurementDb.instanceHolder.getInstance(map);
                        // The stored center is the middle of the points' bounding box, not their
                        // average.
                        GeoPoint center = BBox.centerOf(BBoxUtils.fromPoints(points));
                        Measurement measurement = new Measurement(-1L, name, desc, System.currentTimeMillis(),
                                measureOverlay.measureMode.isArea ? 1 : 0, center.latitude, center.longitude,
                                map.getTileMapView().getZoomLevel(), points);
                        measurementDb.database.insert("measurements", "_id", measurementDb.toContentValues(measurement));
                        Toast.makeText(map, com.miberen.sovietmaps.free.R.string.changes_saved, 1).show();
                        ActionModeHandle actionMode = ma.actionMode;
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        ActivityUtils.start(map, StoredMeasurementsFragmentActivity.class);
                    }
                }
            }
        }
    }

    /**
     * Shows the tracks with the given ids on the map.
     *
     * @param ids       The track ids.
     * @param centerMap If the map should be centered on the tracks.
     */
    public final void showTracks(long[] ids, boolean centerMap) {
        if (ids.length != 0) {
            OverlayManager mgr = overlayManager;
            if (mgr != null) {
                CoroutineLauncher.launch(ScopeFactory.scopeOf(MainDispatcherHolder.dispatcher), null, new SelectionTask(null, mgr, this, centerMap, ids), 3);
            }
        }
    }

    /**
     * Fades in the location sync button if it is not visible yet.
     */
    public final void showLocationSyncButton() {
        FadeButton button = this.locationSyncButton;
        // 0 is View.VISIBLE, so an already visible button is not animated again.
        if (button.getVisibility() == 0) {
            return;
        }
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(button.animationDuration);
        button.startAnimation(animation);
        // Made visible together with the animation start, so the fade from 0 to 1 is actually
        // seen.
        button.setVisibility(0);
    }

    public final void setDatafieldsVisible(boolean visible) {
        boolean landscape = getResources().getBoolean(com.miberen.sovietmaps.free.R.bool.landscape);
        OnMapDatafieldContainer container = this.datafieldContainer;
        if (visible) {
            if (container != null) {
                container.show();
            }
        } else if (container != null) {
            container.hide();
        }
        // The map layout is only recalculated in portrait.
        if (!landscape) {
            updateMapLayout();
        }
    }
}

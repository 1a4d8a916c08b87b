package com.miberen.mapapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBoxE6;
import com.miberen.mapapp.model.TrackOrRoute;
import com.miberen.mapapp.overlay.LocationItem;
import com.miberen.mapapp.overlay.LocationProvider;
import com.miberen.mapapp.overlay.MapLocator;
import com.miberen.mapapp.overlay.MapOverlay;
import com.miberen.mapapp.ui.SMZoomControls;

import java.io.File;
import java.util.ArrayList;

/**
 * A map preview fragment with zoom controls.
 */
public class MapPreviewFragment extends Fragment {

    LayerConfig layerConfig;
    private String label;
    private LocationProvider locationProvider;
    TileMapView2 mapView;
    private SMZoomControls zoomControls;
    MapLocator mapLocator;

    MapAction pendingAction;
    private boolean mapInitialized;
    boolean mapReady;

    MapOverlay mapOverlay;

    /**
     * Map actions made before the map is ready are deferred. Only the latest one is kept, so an
     * earlier pending action is replaced and lost.
     */
    private void runOrDefer(MapAction ma) {
        if (mapReady) {
            ma.apply(mapView);
        } else {
            pendingAction = ma;
        }
    }

    void zoomToBBox(final BBoxE6 bbox, final boolean inclMinMax, final int color, final boolean centeritem, final boolean withAnimation) {
        runOrDefer(new ZoomToBBoxAction(this, centeritem, bbox, withAnimation, inclMinMax, color));
    }

    public void showBBoxWithItems(final BBoxE6 autoBBox, final ArrayList items) {
        runOrDefer(new ShowBBoxWithItemsAction(getActivity(), autoBBox, items));
    }

    private void updateZoomControls(int newZoom) {
        TileCacheInfo tcInfo = mapView.getTileCache();
        // Zoom buttons turn off at the tile cache's limits, e.g. with max 18, zoom 18 disables
        // zoom in.
        zoomControls.setIsZoomInEnabled(newZoom < tcInfo.getMaxZoom());
        zoomControls.setIsZoomOutEnabled(newZoom > tcInfo.getMinZoom());
        zoomControls.setZoomLevel(newZoom);
    }

    private TileMapViewCallback mapCallback =
            new MapCallback(this);

    /**
     * Only host activities that implement ZoomListener get zoom changes.
     */
    private void notifyZoomListener(int newZoom) {
        FragmentActivity act = getActivity();
        if (null != act && act instanceof ZoomListener) {
            ((ZoomListener) act).onZoomChanged(newZoom);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("label"))
                this.label = args.getString("label");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResLayout.ns_map_preview, null);
        mapView = (TileMapView2) root.findViewById(ResId.mapview);
        mapView.setShowZoomAnimation(false);

        zoomControls = (SMZoomControls) root.findViewById(ResId.zoom_controls);

        if (label != null) {
            TextView tv = (TextView) root.findViewById(ResId.tv_label);
            tv.setText(label);
        }

        // A layer config applied before the view existed is used to set up the map here.
        if (null != layerConfig) {
            mapView.setDoDraw(layerConfig.doDraw);
            File defaultFile = layerConfig.file != null ?
                    layerConfig.file : AppServices.getDefaultFile(getActivity());
            mapView.init(getActivity(), defaultFile, layerConfig.centerLon,
                    mapCallback, null, layerConfig.centerLat,
                    layerConfig.zoom, layerConfig.lockCenter);
            if (!layerConfig.showZoomControls)
                zoomControls.setVisibility(View.GONE);
        }

        zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
        zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mapView != null) {
            // The map is paused before it is released.
            mapView.pause();
            mapView.release();
        }
    }

    /**
     * Shows the given location on the map.
     *
     * @param lat
     * @param lon
     */
    public void showLocation(final double lat, final double lon) {
        runOrDefer(new ShowLocationAction(this, lat, lon));
    }

    /**
     * Loads the layer with the given id asynchronously.
     *
     * @param layerId
     * @param move
     */
    public void loadLayerAsync(long layerId, boolean move) {
        new LoadLayerTask(this, move, layerId).execute((Void) null);
    }

    /**
     * Apply a layer configuration to the map.
     *
     * @param ctx     A {@link Context}.
     * @param lConfig The {@link LayerConfig} to be applied to the map.
     */
    public void applyLayerConfig(Context ctx, LayerConfig lConfig) {
        if (mapView != null) {
            // The map is set up only once per fragment. Later configs update the offline,
            // tap-zoom, centre, lock and animation settings, but never the file or draw flag.
            if (!mapInitialized) {
                mapView.setDoDraw(lConfig.doDraw);
                // Uses the config's own file if it has one, or else the app default file.
                File defaultFile = lConfig.file != null ?
                        lConfig.file : AppServices.getDefaultFile(ctx);
                mapView.init(getActivity(), defaultFile, lConfig.centerLon, mapCallback, null, lConfig.centerLat, lConfig.zoom, lConfig.lockCenter);
                mapInitialized = true;
            }
            mapView.setOffline(lConfig.offline);
            mapView.setTapZoomEnabled(lConfig.tapZoomEnabled);
            mapView.setCenterZoom(lConfig.centerLat, lConfig.zoom);
            mapView.setLockCenter(lConfig.lockCenter);
            mapView.setShowZoomAnimation(lConfig.showZoomAnimation);
        }
        // Hiding is one way; a later config that asks for zoom controls does not show them again.
        if (!lConfig.showZoomControls && zoomControls != null) {
            zoomControls.setVisibility(View.GONE);
        }
        // Stored even when the view does not exist yet, so onCreateView can set up the map from
        // it.
        this.layerConfig = lConfig;
    }

    /**
     * Load the layer configuration (settings) from the preferences.
     *
     * @param ctx A {@link Context}.
     */
    public void loadLayerConfigFromPrefs(Context ctx) {
        Context appCtx = ctx.getApplicationContext();

        LayerConfig config = loadLayerConfig(ctx);
        applyLayerConfig(appCtx, config);
    }

    /**
     * Zooms the map to the given bounding box.
     *
     * @param bbox
     */
    public void showBBox(BBoxE6 bbox) {
        zoomToBBox(bbox, false, 0, true, true);
    }

    /**
     * Zooms the map to the bounding box of the given track or route.
     *
     * @param trackOrRoute
     * @param withAnimation
     */
    public void loadTrack(TrackOrRoute trackOrRoute, boolean withAnimation) {
        new LoadTrackTask(this, withAnimation, trackOrRoute).execute((Void) null);
    }

    /**
     * @param bbox A bounding box to zoom the map to.
     */
    public void zoomToBBoxNoAnim(BBoxE6 bbox) {
        // Includes min and max, uses no centring and no animation, and passes a fixed colour
        // value.
        zoomToBBox(bbox, true, -1728053248, false, false);
    }

    MapProvider getMapProvider() {
        return mapView;
    }

    /**
     * Get the current layer configuration form the preferences.
     *
     * @param ctx A {@link Context}.
     *
     * @return The current {@link LayerConfig} as stored in the preferences.
     */
    public LayerConfig loadLayerConfig(Context ctx) {
        Context appCtx = ctx.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appCtx);
        // With no stored layer id, 0 is looked up. The returned config uses centre 0/0, zoom 0 and
        // all flags false.
        long layerId = prefs.getLong("map.layer.id", 0);
        DbHelper dbHelper = DbHelper.get(appCtx);
        TileCacheInfo tcInfo = dbHelper.getTileCacheInfo(appCtx, layerId);
        return new LayerConfig(tcInfo,
                0d, 0d, 0, false,
                false, false);
    }

    /**
     * Get a {@link LocationItem} at the given position. The provider of the items
     * is added to the view as overlay once.
     *
     * @param ctx A {@link Context}.
     * @param lat Latitude of the center of the item.
     * @param lon Longitude of the center of the item.
     *
     * @return The {@link LocationItem}.
     */
    public LocationItem getLocationItem(Context ctx, double lat, double lon) {
        // The location overlay is created and added once; later calls reuse it. The map view must
        // already exist.
        if (locationProvider == null) {
            locationProvider = new LocationProvider(ctx);
            mapView.addOverlay(locationProvider);
        }
        return locationProvider.getLocationItem(lat, lon);
    }

    /**
     * @param ctx A {@link Context}.
     * @param p   The point to be displayed in the view.
     *
     * @return See {@link #getLocationItem(android.content.Context, double, double)}
     */
    public LocationItem getLocationItem(Context ctx, AGeoPoint p) {
        return getLocationItem(ctx, p.a(), p.b());
    }

    public void pauseMap() {
        if (mapView != null) {
            mapView.suspend();
        }
    }
}

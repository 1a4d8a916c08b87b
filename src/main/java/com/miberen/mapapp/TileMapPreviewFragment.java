/*
 * Hosts a ScreenTileMapView2 as a small map preview, sets it up from a TileMapConfig, and draws
 * markers, tracks, routes and waypoint updates on it. onCreate reads the "label" and
 * "show_map_toggle_button" arguments and registers with the waypoint store. onCreateView inflates
 * the layout, binds the views and initialises the map if a config was set before the view existed,
 * then builds the OverlayManager. onDestroyView releases the map and onDestroy unregisters from
 * the store. Work that needs a ready map goes through runWhenReady: it runs at once when mapReady
 * is set and is queued in pendingActions otherwise. Reading mapView, zoomCtrls or wpMan while they
 * are still null fails rather than returning null.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.miberen.ui.view.SMZoomControls;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import unnamed.TrackOverlay;
import unnamed.BoundingBox;
import unnamed.RouteOverlay;
import unnamed.AppUtils;
import unnamed.ArchiveInfo;
import unnamed.ArrayUtils;
import unnamed.ApplyLayerRunnable;
import unnamed.ClickDispatcher;
import unnamed.ContextHelper;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.DefaultTileMapCallback;
import unnamed.GeoPoint;
import unnamed.GeoPoint2;
import unnamed.GridLabelOverlay;
import unnamed.GroundImageOverlay;
import unnamed.ItemModel;
import unnamed.LayerInfoProvider;
import unnamed.LayerKey;
import kotlin.jvm.functions.Function0;
import unnamed.LayerSource;
import unnamed.LayoutChangeListener;
import unnamed.ListFragmentListener;
import unnamed.LoadLayerTask;
import unnamed.LocationLabelOverlay;
import unnamed.LocationViewBinder;
import unnamed.MapEventListener;
import unnamed.MapIconRegistry;
import unnamed.MapViewBinder;
import unnamed.ObjectType;
import unnamed.OverlayManager;
import unnamed.PermissionResultListener;
import unnamed.PreviewSource;
import unnamed.RouteMapTracker;
import unnamed.Settings;
import unnamed.ShapeFile;
import unnamed.StringUtils2;
import unnamed.TaskDispatcher;
import unnamed.TileMapConfig;
import unnamed.TrackViewBinder;
import unnamed.Waypoint;
import unnamed.WaypointOverlay;
import unnamed.WaypointStore2;
import unnamed.ZoomClickHandler;

public final class TileMapPreviewFragment extends Fragment implements MapEventListener, ListFragmentListener {
    /**
     * When true, runWhenReady binds each MapViewBinder immediately; while false, binders are only
     * queued.
     */
    public boolean mapReady;
    /**
     * Set by the first applyMapState call after initMapView, so later calls only update the view's
     * settings instead of initialising it again.
     */
    public boolean mapInited;
    public SMZoomControls zoomCtrls;
    /**
     * Stored by applyMapState; onCreateView reads it so a config set before the view existed still
     * initialises the map.
     */
    public TileMapConfig mapState;
    public String label;
    public TextView tvMapLabel;
    /**
     * Measured size of the map view, recorded in onViewCreated once layout has happened.
     */
    public int viewWidth;
    public int viewHeight;
    public ScreenTileMapView2 mapView;
    public GridLabelOverlay circleLayer;
    public PermissionResultListener trackLayer;
    public PermissionResultListener mapListener;
    public LocationLabelOverlay loader;
    public MapIconRegistry iconCache;
    public GroundImageOverlay markerLayer;
    public TextView tvLabelInit;
    public WaypointOverlay waypointLayer;
    public ImageButton chooseMapButton;
    public WaypointStore2 wpMan;
    /**
     * Whether the map chooser button is shown; starts true and follows the show_map_toggle_button
     * argument.
     */
    public boolean toggleVisible;
    /**
     * MapViewBinder objects added by runWhenReady while mapReady is false, kept in call order.
     */
    public final ArrayList pendingActions;
    /**
     * Callback given to initMapView whenever the config supplies none of its own.
     */
    public final DefaultTileMapCallback layerListener;
    public OverlayManager overlayManager;

    public TileMapPreviewFragment() {
        this.toggleVisible = true;
        this.pendingActions = new ArrayList();
        new ArrayList();
        this.layerListener = (new DefaultTileMapCallback(this));
    }

    /**
     * Builds a preview config for the layer stored in preferences, centred at the given point and
     * zoom, with its three boolean flags false. Returns null when the layer manager finds no layer
     * for the stored id and uuid.
     */
    public static TileMapConfig createPreviewState(Context context, double initialLatitude, double initialLongitude, int initialZoom) {
        Context appCtx = context.getApplicationContext();

        AppUtils.getSpecifics(context);
        LayerSource layerManager = SMMBaseAppSpecifics.getAppDatabase(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appCtx);
        // An unset id reads as 0 and an unset uuid as null, which is passed on as a null UUID.
        long layerId = prefs.getLong("map.layer.id", 0L);
        String uuidString = prefs.getString("map.layer.uuid", null);
        // UUID.fromString throws IllegalArgumentException if the stored string is malformed.
        UUID layerUUID = uuidString != null ? UUID.fromString(uuidString) : null;
        TiledMapLayer prefLayer = com.miberen.mapapp.manager.LayerManager.Companion.getInstance(appCtx).getTiledMapLayer(appCtx,
                layerId, layerUUID);
        // A built-in layer loads its tile server address here, as the map's layers do.
        if (prefLayer != null) {
            prefLayer.onPrepare(appCtx, (LayerInfoProvider) layerManager);
        }
        return prefLayer != null
                ? new TileMapConfig(
                        prefLayer,
                        initialLatitude,
                        initialLongitude,
                        initialZoom,
                        false,
                        false,
                        false
                )
                : null;
    }

    @Override
    public final void onDeleted(ObjectType type, long[] ids) {
    }

    /**
     * Returns the manager created near the end of onCreateView; calling this earlier fails.
     */
    @Override
    public final OverlayManager getOverlayManager() {
        OverlayManager overlayManager = this.overlayManager;

        if (overlayManager != null) {
            return overlayManager;
        } else {
            StringUtils2.throwUninitialized("overlayManager");
            throw null;
        }
    }

    public final void onMapCleared() {
    }

    /**
     * Adds a position marker at the point to a GridLabelOverlay shared by all calls, and returns
     * it. The overlay is created and added to the map only on the first call. The marker uses icon
     * 1 of that overlay's icon registry.
     */
    public final RouteMapTracker addMarker(Context context, GeoPoint2 marker) {
        double latitude = marker.getLatitude();
        double longitude = marker.getLongitude();
        if (circleLayer == null) {
            GridLabelOverlay gridLayer = circleLayer = new GridLabelOverlay(context);
            ScreenTileMapView2 map = this.mapView;

            if (map == null) {
                StringUtils2.throwUninitialized("mapView");
                throw null;
            }
            map.addMapOverlay(gridLayer, null);
        }
        GridLabelOverlay gridLayer = this.circleLayer;

        MapIconRegistry ovlIconCache = gridLayer.iconRegistry;
        ItemModel icPos = ovlIconCache.getIcon(1);
        RouteMapTracker posMarker = new RouteMapTracker(gridLayer, icPos, latitude, longitude);
        // The marker only joins the overlay's list; no redraw is posted here, and refreshMap is
        // the method in this class that posts one.
        gridLayer.markers.add(posMarker);
        return posMarker;
    }

    /**
     * Either binds the map now or defers the binder. Several calls made before the map is ready
     * end up in pendingActions in the order they were made.
     */
    public final void runWhenReady(MapViewBinder mapBinder) {
        if (mapReady) {
            ScreenTileMapView2 map = this.mapView;
            if (map != null) {
                mapBinder.bind(map);
                return;
            } else {
                StringUtils2.throwUninitialized("mapView");
                throw null;
            }
        }

        this.pendingActions.add(mapBinder);
    }

    /**
     * Works in two passes. On the first call mapInited is false, so it initialises the view with
     * the config's cache dir (or the app cache root), its layer and its callback (or
     * layerListener). It then sets mapInited and calls itself once. That second pass takes the
     * update branch, applies offline, tap zoom, centre, zoom, animation, chooser and zoom-control
     * settings, and stores the config.
     */
    public final void applyMapState(Context context, TileMapConfig mapState) {
        if (mapInited) {
            ScreenTileMapView2 map = this.mapView;
            if (map == null) {
                StringUtils2.throwUninitialized("mapView");
                throw null;
            }
            map.setOffline(mapState.offline);
            map.setTapZoomEnabled(mapState.tapZoomEnabled);
            map.setCenter(mapState.latitude, mapState.longitude);
            map.setZoomLevel(mapState.zoomLevel);
            map.setShowZoomAnimation(mapState.showZoomAnimation);
            // Hiding the chooser sets it to GONE. Showing it only attaches the click listener
            // and does not make a GONE button visible again.
            if (mapState.showMapChooser) {
                View chooseBtn = this.chooseMapButton;
                if (chooseBtn != null) {
                    chooseBtn.setOnClickListener(new ClickDispatcher(this, (byte) 26));
                }
            } else {
                View chooseBtn = this.chooseMapButton;
                if (chooseBtn != null) {
                    chooseBtn.setVisibility(View.GONE);
                }
            }
            // Zoom controls are only hidden here; a config with showZoomControls true leaves their
            // current visibility as it is.
            if (!mapState.showZoomControls) {
                SMZoomControls zoomControls = this.zoomCtrls;
                if (zoomControls != null) {
                    zoomControls.setVisibility(View.GONE);
                } else {
                    StringUtils2.throwUninitialized("zoomCtrls");
                    throw null;
                }
            }
            // Stored only in the update branch, after every setting has been applied.
            this.mapState = mapState;
        } else {
            File cacheDir = mapState.cacheDir;
            if (cacheDir == null) {
                cacheDir = AppUtils.getCacheRoot(context);
            }
            ScreenTileMapView2 map = this.mapView;
            if (map == null) {
                StringUtils2.throwUninitialized("mapView");
                throw null;
            }
            FragmentActivity activity = this.requireActivity();
            TiledMapLayer lyr = mapState.layer;
            Object listener = mapState.callback;
            if (listener == null) {
                listener = this.layerListener;
            }
            // mapState.callback is held as an Object, so a value that is not a TileMapViewCallback
            // fails here with ClassCastException.
            map.initMapView(activity, cacheDir, lyr, (TileMapViewCallback) listener, mapState.latitude, mapState.longitude, mapState.zoomLevel);
            map.setDoDraw(mapState.doDraw);
            // Must be set before the recursive call, or that call would initialise the view again
            // and recurse without end.
            mapInited = true;
            this.applyMapState(context, mapState);
        }

    }

    public final void onLayersCleared() {
    }

    /**
     * postInvalidate queues the redraw on the UI thread, so this may be called from any thread.
     */
    public final void refreshMap() {
        ScreenTileMapView2 map = this.mapView;
        if (map != null) {
            map.postInvalidate();
        } else {
            StringUtils2.throwUninitialized("mapView");
            throw null;
        }
    }

    /**
     * Wraps the location in a LocationViewBinder, so it waits in pendingActions while the map is
     * not ready.
     */
    public final void showLocation(GeoPoint location) {
        runWhenReady(new LocationViewBinder(location));
    }

    /**
     * Selection is not handled by the preview; false is returned for every item.
     */
    public final boolean onItemSelected(ArchiveInfo itemModel) {
        return false;
    }

    /**
     * Returns -1 when the view has no layer yet, matching getTiledOverlayId.
     */
    public final long getLayerId() {
        ScreenTileMapView2 map = this.mapView;

        if (map == null) {
            StringUtils2.throwUninitialized("mapView");
            throw null;
        }
        TiledMapLayer mapLayer = map.getTiledMapLayer();
        long ret = -1;
        if (mapLayer != null) {
            ret = mapLayer.id;
        }
        return ret;
    }

    /**
     * Does nothing when the value is unchanged. Before onCreateView the button is still null, so
     * only the flag changes, and onCreateView applies it when binding the button. Showing does not
     * attach a click listener.
     */
    public final void setToggleVisible(boolean toggleVisible) {
        if (toggleVisible == this.toggleVisible) {
            return;
        }
        View chooseBtn = this.chooseMapButton;

        if (toggleVisible) {
            // Only a button that is GONE is made VISIBLE, so a button hidden by other
            // means stays as it is.
            if (chooseBtn != null &&
                    chooseBtn != null &&
                    chooseBtn.getVisibility() == View.GONE
            ) {
                View chooseBtnFinal = this.chooseMapButton;
                if (chooseBtnFinal != null) {
                    chooseBtnFinal.setVisibility(View.VISIBLE);
                }
            }

        } else if (chooseBtn != null) {
            chooseBtn.setVisibility(View.GONE);
        }

        // Stored last, so the early return at the top compares against the state the button was
        // actually set to.
        this.toggleVisible = toggleVisible;
    }

    /**
     * Reacts only when exactly one waypoint was updated and a waypoint overlay exists. It reloads
     * that waypoint from wpMan, adds it to the overlay and posts a redraw. An id that the store no
     * longer returns is ignored, and so are updates of any other type or of several ids at once.
     */
    @Override
    public final void onUpdated(ObjectType objectType, long[] wpIDs) {
        if (objectType ==
                ObjectType.WAYPOINT &&
                waypointLayer !=
                null && wpIDs.length ==
                1) {
            WaypointStore2 wpManFinal = wpMan;
            if (wpManFinal == null) {
                StringUtils2.throwUninitialized("wpMan");
                throw null;
            }
            // The length check above guarantees exactly one id here.
            long wpId = ArrayUtils.first(wpIDs);
            Waypoint newWP = wpManFinal.getWaypoint(wpId);
            if (newWP != null) {
                WaypointOverlay waypointLayerFinal = waypointLayer;
                if (waypointLayerFinal != null) {
                    waypointLayerFinal.addWaypoint(newWP);
                }

                ScreenTileMapView2 map = mapView;
                if (map != null) {
                    map.postInvalidate();
                } else {
                    StringUtils2.throwUninitialized("mapView");
                    throw null;
                }
            }
        }
    }

    /**
     * Creates the GroundImageOverlay and attaches it to the map on first use. Each call then
     * empties its items before queuing a TrackViewBinder, so items left from an earlier call are
     * removed. With withPositionMarkers, showLocation for the track centre is queued after the
     * track binder.
     */
    public final void showTrack(final ShapeFile track, boolean withPositionMarkers) {
        if (this.markerLayer == null) {
            Context ctx = this.requireContext();

            markerLayer = new GroundImageOverlay(Objects.requireNonNull(ctx));
            ScreenTileMapView2 map = mapView;
            if (map != null) {
                map.addMapOverlay(markerLayer, null);
            } else {
                StringUtils2.throwUninitialized("mapView");
                throw null;
            }
        }

        GroundImageOverlay markerLayer = this.markerLayer;
        // The clear holds the items list's monitor, so code that also synchronises on that list
        // never sees it half cleared.
        synchronized (markerLayer.items) {
            markerLayer.items.clear();
        }
        runWhenReady(new TrackViewBinder(markerLayer, track, (byte) 1));
        if (withPositionMarkers)
            this.showLocation(track.getCenter());
    }

    /**
     * Launches a LoadLayerTask on a scope made from CoroutineDispatchers.dispatcher, passing the
     * application context rather than the activity. Nothing happens when the fragment has no
     * activity. The task receives the source, zoom settings, preview id and onLoadedAction.
     */
    public final void loadLayer(PreviewSource tileMapPreviewTileSourceInput, boolean resetZoomLevel, long previewMapId, int newZoom, Function0 onLoadedAction) {
        Context ctx = this.getActivity();
        if (ctx != null) {
            Context appCtx = ctx.getApplicationContext();
            if (appCtx != null) {
                TaskDispatcher dispatcher = CoroutineDispatchers.dispatcher;
                CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.dispatcher),
                        null,
                        new LoadLayerTask(
                            this,
                            onLoadedAction,
                            resetZoomLevel,
                            tileMapPreviewTileSourceInput,
                            previewMapId,
                            appCtx,
                            newZoom,
                            null
                        ),
                        3
                );
            }
        }
    }

    /**
     * Enables zoom-in below the layer's max zoom and zoom-out above its min, shows the level and
     * forwards it to a hosting activity that implements Listener. Example: min 2, max 17 and zoom
     * 17 give zoom-in off and zoom-out on. With no layer both bounds are 0, so zoom 0 disables
     * both buttons and a positive zoom allows only zoom-out.
     */
    public final void updateZoomControls(int newZoom) {
        ScreenTileMapView2 map = this.mapView;
        if (map == null) {
            StringUtils2.throwUninitialized("mapView");
            throw null;
        }

        TiledMapLayer mapLayer = map.getTiledMapLayer();
        SMZoomControls zoomControls = this.zoomCtrls;
        if (zoomControls == null) {
            StringUtils2.throwUninitialized("zoomCtrls");
            throw null;
        }

        zoomControls.setIsZoomInEnabled(
                newZoom <
                        (mapLayer != null ?
                                mapLayer.getMaxZoom() :
                                0
                        ));

        zoomControls.setIsZoomOutEnabled(
                newZoom >
                        (mapLayer != null ?
                                mapLayer.getMinZoom() :
                                0
                        ));

        zoomControls.setZoomLevel(newZoom);
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).setZoomLevel(newZoom);
        }
        return;
    }

    /** The screen hosting a preview hears its zoom level. */
    public interface Listener {
        void setZoomLevel(int zoom);
    }

    /**
     * The preview has no tiled overlay of its own and reports -1, which getLayerId also uses when
     * no layer is set.
     */
    @Override
    public final long getTiledOverlayId() {
        return -1L;
    }

    /**
     * Looks up the clicked item's layer by id only (null uuid) and sets it on the map, then posts
     * an ApplyLayerRunnable to run 250 ms later. Returns true even when the context or the layer
     * is missing.
     */
    @Override
    public final boolean onItemClicked(ArchiveInfo itemModel) {
        Context ctx = this.getContext();
        if (ctx != null) {

            AppUtils.getSpecifics(ctx);
            LayerSource layerManager = SMMBaseAppSpecifics.getAppDatabase(ctx);

            LayerInfoProvider layerMetadataManager = (LayerInfoProvider) layerManager;
            TiledMapLayer layer = com.miberen.mapapp.manager.LayerManager.Companion.getInstance(ctx).getTiledMapLayer(ctx,
                    itemModel.id,
                    null
            );

            if (layer != null) {
                ScreenTileMapView2 map = this.mapView;
                if (map != null) {
                    map.setTiledMapLayer(layer);
                } else {
                    StringUtils2.throwUninitialized("mapView");
                    throw null;
                }

                map = this.mapView;
                if (map != null) {
                    map.postDelayed(new ApplyLayerRunnable(this, (byte)16), 250L);
                } else {
                    StringUtils2.throwUninitialized("mapView");
                    throw null;
                }
            }
        }

        return true;
    }

    /**
     * Reads the arguments, then registers this fragment as a listener on the shared waypoint
     * store. onDestroy removes the listener, so the two calls must stay paired.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey("label")) {
                TextView tvMapLabelFinal;
                this.label = args.getString("label");

                tvMapLabelFinal = this.tvMapLabel;
                // the label view exists only after onCreateView, which shows the label itself
                if (tvMapLabelFinal != null) {
                    // A null label blanks the text and hides the view with GONE; a non-null label
                    // shows it.
                    tvMapLabelFinal.setText(label != null ? label : "");
                    tvMapLabelFinal.setVisibility(label != null ? 0 : 8);
                }
            }

            // Defaults to true when the argument is absent. At this point the button is not bound
            // yet, so only the flag is stored.
            this.setToggleVisible(args.getBoolean("show_map_toggle_button", true));
        }

        Context ctx = this.requireContext();
        WaypointStore2 wpStore = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(ctx);
        this.wpMan = wpStore;
        if (wpStore != null)
            wpStore.addListener(this);
        else {
            StringUtils2.throwUninitialized("wpMan");
            throw null;
        }

        ContextHelper.prepare(ctx);
    }

    /**
     * Inflates the layout, binds the views and applies the chooser flag and the label. It
     * initialises the map if a config was already set, then creates the OverlayManager and the
     * zoom click handler.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_map_preview, container, false);
        RelativeLayout root = view.findViewById(R.id.root);
        ScreenTileMapView2 map = view.findViewById(R.id.mapview);
        this.mapView = map;
        // Zoom animation starts off; a later applyMapState can enable it from the config.
        map.setShowZoomAnimation(false);
        map = this.mapView;
        if (map != null) {
            map.setRoundedCornersRadius(this.getResources().getDimension(R.dimen.defCornerRadius));
            this.zoomCtrls = view.findViewById(R.id.zoom_controls);
            this.tvLabelInit = view.findViewById(R.id.tv_label_init);
            this.tvMapLabel = view.findViewById(R.id.tv_label);
            TextView centerCoords = view.findViewById(R.id.tv_center_coords);
            this.chooseMapButton = view.findViewById(R.id.bt_choose_map);
            View btn;

            if (this.toggleVisible) {
                btn = this.chooseMapButton;
                if (btn != null) {
                    btn.setOnClickListener(new ClickDispatcher(this, (byte) 26));
                }

            } else {
                btn = this.chooseMapButton;
                if (btn != null) {
                    btn.setVisibility(View.GONE);
                }
            }

            String labelText = this.label;
            if (labelText != null) {
                TextView tvMapLabelFinal = this.tvMapLabel;
                if (tvMapLabelFinal != null) {
                    tvMapLabelFinal.setText(labelText);
                    tvMapLabelFinal.setVisibility(View.VISIBLE);
                } else {
                    StringUtils2.throwUninitialized("tvMapLabel");
                    throw null;
                }
            }

            TileMapConfig mapStateFinal = this.mapState;
            if (mapStateFinal != null) {
                FragmentActivity activity = this.requireActivity();

                File cacheRoot = AppUtils.getCacheRoot(activity);
                map = this.mapView;
                if (map != null) {
                    // Initialises the map with the app cache root and layerListener. Of the
                    // config's flags only showZoomControls is applied here, and mapInited is not
                    // changed.
                    map.initMapView(activity, cacheRoot, mapStateFinal.layer, this.layerListener, mapStateFinal.latitude, mapStateFinal.longitude, mapStateFinal.zoomLevel);
                    if (!mapStateFinal.showZoomControls) {
                        SMZoomControls zoomCtrlsFinal = this.zoomCtrls;
                        if (zoomCtrlsFinal != null) {
                            zoomCtrlsFinal.setVisibility(View.GONE);
                        } else {
                            StringUtils2.throwUninitialized("zoomCtrls");
                            throw null;
                        }
                    }
                } else {
                    StringUtils2.throwUninitialized("mapView");
                    throw null;
                }
            }


            Object hiddenTypes = OverlayManager.EXCLUDED_TYPES;
            Context ctx = this.requireContext();
            map = this.mapView;
            if (map != null) {
                this.overlayManager = new OverlayManager(
                        ctx, map, null
                );
                SMZoomControls zoomCtrls = this.zoomCtrls;
                if (zoomCtrls != null) {
                    // Zoom button clicks are routed to a ZoomClickHandler that holds this
                    // fragment.
                    zoomCtrls.setOnZoomClickListener(new ZoomClickHandler(this, (byte)21));
                    return view;

                } else {
                    StringUtils2.throwUninitialized("zoomCtrls");
                    throw null;
                }
            } else {
                StringUtils2.throwUninitialized("mapView");
                throw null;
            }

        } else {
            StringUtils2.throwUninitialized("mapView");
            throw null;
        }
    }

    /**
     * Removes the waypoint listener that onCreate added.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        WaypointStore2 wpManFinal = this.wpMan;
        if (wpManFinal != null)
            wpManFinal.removeListener(this);
        else {
            StringUtils2.throwUninitialized("wpMan");
            throw null;
        }
    }

    /**
     * Releases the map and cancels its pending tile requests when the view hierarchy is torn down.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ScreenTileMapView2 map = this.mapView;
        if (map != null) {
            map.release();
            map = this.mapView;
            if (map != null) {
                map.cancelPendingTiles();
            } else {
                StringUtils2.throwUninitialized("mapView");
                throw null;
            }

        } else {
            StringUtils2.throwUninitialized("mapView");
            throw null;
        }
    }

    /**
     * Records the map's measured size and tells mapListener once layout is done. That happens at
     * once if the map is already laid out with no layout pending. Otherwise a LayoutChangeListener
     * is added to the map.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScreenTileMapView2 map = this.mapView;
        if (map != null) {
            if (map.isLaidOut() && !map.isLayoutRequested()) {
                map = this.mapView;
                if (map != null) {
                    this.viewWidth = map.getMeasuredWidth();
                    map = this.mapView;
                    if (map != null) {
                        this.viewHeight = map.getMeasuredHeight();
                        PermissionResultListener listener = this.mapListener;
                        if (listener != null) {
                            listener.onMapLaidOut();
                        }
                    } else {
                        StringUtils2.throwUninitialized("mapView");
                        throw null;
                    }
                } else {
                    StringUtils2.throwUninitialized("mapView");
                    throw null;
                }
            } else {
                map.addOnLayoutChangeListener(new LayoutChangeListener(this, (byte)2));
            }
        } else {
            StringUtils2.throwUninitialized("mapView");
            throw null;
        }
    }

    /**
     * Fails instead of returning null when called before onCreateView.
     */
    @Override
    public final ScreenTileMapView2 getMapView() {
        ScreenTileMapView2 map = this.mapView;
        if (map != null) {
            return map;
        } else {
            StringUtils2.throwUninitialized("mapView");
            throw null;
        }
    }

    /** Shows the track on the preview map and returns its overlay. */
    public final TrackOverlay addTrackOverlay(Context context, long trackId) {
        // Overlay type code 3 is cast to TrackOverlay; a different overlay type would throw
        // ClassCastException here.
        TrackOverlay overlay = (TrackOverlay) getOverlayManager().createOverlay(3);
        overlay.updateTracks(new long[]{trackId});
        return overlay;
    }

    /** Draws the route overlay on the preview map, centred and zoomed on the overlay's bounds. */
    public final void addOverlay(RouteOverlay overlay) {
        // Runs immediately when the map is ready, otherwise waits in pendingActions.
        runWhenReady(map -> {
            map.addMapOverlay(overlay, null);
            map.setMapCenter(BoundingBox.centerOf(overlay.bounds));
            // A negative zoom from getZoomForBounds leaves the current zoom level as it is.
            int zoom = map.getZoomForBounds(overlay.bounds);
            if (zoom >= 0) {
                map.setZoomLevel(zoom);
            }
            map.postInvalidate();
        });
    }

    /** Puts the walk marker of a route at its first point (none for a route without points). */
    public final RouteMapTracker showRoute(Context context, List points) {
        // Only the first point is used. A null or empty list returns null without creating the
        // marker overlay.
        return points == null || points.isEmpty() ? null : addMarker(context, (GeoPoint2) points.get(0));
    }
}

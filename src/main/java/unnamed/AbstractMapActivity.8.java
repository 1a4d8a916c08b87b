package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.miberen.mapapp.NavigationDrawerFragment;
import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.ui.AProgressbar;
import com.miberen.mapapp.ui.FadeButton;
import com.miberen.mapapp.ui.NorthUpButton;
import com.miberen.mapapp.ui.SMZoomControls;
import com.miberen.mapapp.view.WideSeekbar;
import com.miberen.sovietmaps.free.R;

import java.io.File;

/** @noinspection CanBeFinal*/
public abstract class AbstractMapActivity extends BaseActivity implements TileMapViewCallback, LocationUpdateListener, SharedPreferences.OnSharedPreferenceChangeListener, SettingsListener, FragmentCallbacks, MapLifecycleListener, TouchListener, NavigationListener, TrackListener, OverlayListener {
    public LinearLayout llToolbar;
    public ViewSwitcher toolbarSwitcher;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public WideSeekbar opacitySeekbar;
    public AProgressbar progressbar;
    public NorthUpButton northUpButton;
    public NavigationDrawerFragment navigationDrawerFragment;
    public AdHelper adHelper;
    public boolean toolbarAtBottom;
    public boolean fullscreen;
    public Runnable pendingRunnable;
    public RelativeLayout topContainer;
    public RelativeLayout bottomContainer;
    public ScreenTileMapView2 mapView;
    public SMZoomControls zoomControls;
    public long lastOverZoomTime;
    public View infoView;
    public boolean needsRefresh;
    public long lastPauseTime;
    public int lastOverZoomStep;
    public float lastBaseScale;
    public OnMapDatafieldContainer datafieldContainer;
    public DatafieldController datafieldController;
    public OverlayManager overlayManager;
    public TapHandler tapHandler;
    public boolean serviceBound;
    public boolean isLocationEnabled;
    public boolean zoomWithVolumeButtons;
    public FadeButton fadeButton;
    public boolean resumed;
    public boolean trackingActive;
    public boolean navigationActive;
    public TileListPool tileListPool;
    /**
     * -1 means nothing is selected.
     */
    public long selectedId = -1L;
    /**
     * Holds datafield key events in a queue created with capacity argument 9.
     */
    public final EventQueue datafieldKeys = new EventQueue((byte) 9);
    public boolean firstStart = true;
    public boolean trackUp = true;
    public final MapStateHandler mapStateHandler;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Null preferences or a null key are ignored, so no later case has to guard against them.
        if (sp == null || key == null) return;

        boolean apply = true;

        switch (key) {
            case "map_tb_bottom":
                toolbarAtBottom = sp.getBoolean(key, false);
                // Toolbar placement is fixed at layout time, so the activity is recreated. The
                // invalidate at the end is skipped because this view is about to be replaced.
                recreate();
                apply = false;
                break;
            case "cb_zoom_with_volume_buttons":
                zoomWithVolumeButtons = sp.getBoolean("cb_zoom_with_volume_buttons", false);
                break;
            case "cb_zoom_animation":
                getMapTiles().setShowZoomAnimation(sp.getBoolean("cb_zoom_animation", true));
                break;
            case "cb_dovl_on_zoom":
                getMapTiles().setFlag(32, sp.getBoolean(key, true));
                break;
            case "cb_show_tile_loading_progress":
                getMapTiles().setShowTileLoadingProgress(sp.getBoolean("cb_show_tile_loading_progress", getResources().getBoolean(R.bool.default_value_cb_tile_loading_progress)));
                break;
            case "cb_units_compass_list":
            case "cb_units_list":
                // Re-selecting the already selected elevation marker redraws its label with the
                // newly chosen units.
                if (overlayManager != null && overlayManager.hasOverlay(24)) {
                    final ElevationMarkerOverlay elOl = (ElevationMarkerOverlay) overlayManager.getOverlay(24);
                    if (elOl != null) {
                        final Waypoint m = elOl.selectedMarker;
                        if (m != null) {
                            elOl.selectMarker(m);
                        }
                    }
                }
                break;
            case "pref_list_map_orientation":
                trackUp = StringUtils2.matches(sp.getString("pref_list_map_orientation", "track_up"), "track_up");
                break;
            case "map.scale":
                // The base scale is applied only while map rotation is enabled. Otherwise the
                // stored value is left untouched.
                if(getMapTiles().rotationEnabled == false){
                    break;
                }
                float bs = sp.getFloat("map.scale", 1f);
                applyBaseScale(bs);
                break;
            case "cb_tap_zoom":
                getMapTiles().setTapZoomEnabled(sp.getBoolean("cb_tap_zoom", false));
                break;
            case "cb_scale":
                if (sp.getBoolean("cb_scale", false)) {
                    showScaleBar();
                } else if (overlayManager != null) {
                    overlayManager.removeOverlay(11);
                }
                break;
            case "pref_list_map_zoombuttons_type":
                String type = sp.getString("pref_list_map_zoombuttons_type", "normal");
                if (type != null)
                    switch (type) {
                        case "none":
                            getZoomControls().setVisibility(View.GONE);
                            break;
                        case "normal":
                            getZoomControls().setSize(ZoomButtonSize.Normal);
                            if (getZoomControls().getVisibility() != View.VISIBLE)
                                getZoomControls().setVisibility(View.VISIBLE);
                            break;
                        case "large":
                            getZoomControls().setSize(ZoomButtonSize.Large);
                            if (getZoomControls().getVisibility() != View.VISIBLE)
                                getZoomControls().setVisibility(View.VISIBLE);
                            break;
                    }

                // The north-up button follows the zoom control size. With type "none" it keeps the
                // last size, because setSize is not called.
                northUpButton.setSize(getZoomControls().getSize());

                break;
            case "cb_overzoom":
                getMapTiles().setFlag(16, sp.getBoolean(key, true));
                break;
            case "cb_map_continuous_zoom":
                getMapTiles().setContinuousZoom(sp.getBoolean("cb_map_continuous_zoom", getResources().getBoolean(R.bool.default_value_map_continuous_zoom)));
                break;
            case "cb_keep_display_active":
                getMapTiles().setKeepScreenOn(sp.getBoolean("cb_keep_display_active", false));
                break;
            case "cb_map_pinch_rotate":
                getMapTiles().setFlag(8, sp.getBoolean("cb_map_pinch_rotate", true));
                break;
            default:
                break;
        }

        // These keys act through the tap handler and are ignored until it exists.
        if (tapHandler != null) {
            switch (key) {
                case "pref_def_coord_format":
                // Changing the coordinate format resets the last known position to 0/0. That makes
                // the navigation handler treat the next update as new and rebuild its
                // instructions. Pending update messages are dropped first so only one is queued.
                case "pref_def_coord_ref":
                    // restart the navigation instruction updates with a reset last position
                    if (tapHandler.navigation != null) {
                        final NavigationController nc = tapHandler.navigationController;
                        if (nc != null) {
                            final NavigationHandler handler = (NavigationHandler) nc.handler;
                            if (handler != null) {
                                final NavigationState state = nc.getState();
                                handler.removeMessages(1);
                                handler.state = state;
                                final GeoPoint lastPos = handler.lastPosition;
                                lastPos.lat = 0.0;
                                lastPos.lon = 0.0;
                                handler.sendMessage(handler.obtainMessage(1));
                            }
                        }
                    }
                    break;
                case "mrkr.lng_clck":
                    tapHandler.longClickEnabled = sp.getBoolean(key, false);
                    break;
                case "cb_nav_show_instructions":
                    final FragmentManager fm = tapHandler.activity.getSupportFragmentManager();
                    final NavigationInstructionsFragment f = (NavigationInstructionsFragment) fm.findFragmentByTag("frag_nav_sups_on_map");
                    if (f != null) {
                        f.showInstructions = sp.getBoolean(key, true);
                    }
                    break;
            }
        }

        // The view is redrawn after every change except a recreation, including for keys handled
        // by no case.
        if (apply) {
            getMapTiles().postInvalidate();
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        final TapHandler handler = tapHandler;
        if (handler == null) {
            return false;
        }
        final ScreenTileMapView2 tapMapView = handler.mapView;
        final AbstractMapActivity activity = handler.activity;
        final Context ctx = handler.context;

        // Route editing takes precedence over line editing, overlays and control toggling. Each
        // editor returns true once it handles the tap.
        if (handler.isEditingRoute()) {
            final RouteEditor routeEditor = handler.routeEditor;
            if (routeEditor != null && routeEditor.active) {
                final EditRouteOverlay overlay = routeEditor.editRouteOverlay;
                final ScreenTileMapView2 view = routeEditor.mapActivity.getMapView();
                if (overlay.editable) {
                    // Any running drag is cancelled before the tap is resolved, so a tap never
                    // continues a previous drag.
                    overlay.dragIndex = -1;
                    final HitResult hit = overlay.findPointAt(e.getX(), e.getY(), view);
                    if (hit != null) {
                        final GeoPoint selected = overlay.selectedPoint;
                        // Tapping the point that is already selected deselects it. Tapping any
                        // other existing point selects that point instead.
                        if (selected != null && overlay.points.indexOf(selected) == hit.index) {
                            overlay.selectedPoint = null;
                        } else {
                            overlay.selectedPoint = (GeoPoint) hit.item;
                        }
                        view.postInvalidate();
                    } else {
                        // A tap on empty map inserts a new point through the undo manager, so the
                        // insertion can be undone. The previously selected point goes into the
                        // action as the insertion reference.
                        final GeoPoint tapped = view.screenToGeoPoint(e.getX(), e.getY(), null);
                        final GeoPoint previous = overlay.selectedPoint;
                        overlay.selectedPoint = tapped;
                        if (tapped != null) {
                            final InsertRoutePointAction action = new InsertRoutePointAction(overlay, view, tapped, previous);
                            overlay.undoManager.execute(action);
                        }
                    }
                    routeEditor.refreshViews();
                    return true;
                }
            }
        }

        if (handler.isEditingLine()) {
            final LineEditor lineEditor = handler.lineEditor;
            if (lineEditor != null && lineEditor.active) {
                final EditLineOverlay overlay = lineEditor.editLineOverlay;
                if (overlay != null) {
                    final ScreenTileMapView2 view = lineEditor.mapActivity.getMapView();
                    overlay.dragIndex = -1;
                    final HitResult hit = overlay.findPointAt(e.getX(), e.getY(), view);
                    if (hit != null) {
                        final GeoPoint selected = overlay.selectedPoint;
                        if (selected != null && overlay.points.indexOf(selected) == hit.index) {
                            overlay.selectedPoint = null;
                        } else {
                            overlay.selectedPoint = (GeoPoint) hit.item;
                        }
                        view.postInvalidate();
                    } else {
                        final GeoPoint tapped = view.screenToGeoPoint(e.getX(), e.getY(), null);
                        final GeoPoint previous = overlay.selectedPoint;
                        overlay.selectedPoint = tapped;
                        if (tapped != null) {
                            overlay.undoManager.execute(new InsertLinePointAction(overlay, view, tapped, previous));
                        }
                    }
                    lineEditor.refreshViews();
                    return true;
                }
            }
        }

        final OverlayManager om = activity.getOverlayManager();
        if (om != null) {
            final LocationMarkerOverlay locOverlay = om.locationOverlay;
            if (locOverlay != null && locOverlay.visible && locOverlay.isHit(e)) {
                final Location location = locOverlay.location;
                if (location != null) {
                    final BottomSheetFragment sheet = new LocationInfoFragment();
                    sheet.location = location;
                    final BottomSheetFragment shown = handler.showBottomSheet(sheet);
                    if (shown != null && shown instanceof LocationInfoFragment) {
                        ((LocationInfoFragment) shown).getLocationInfo().update(location);
                        return true;
                    }
                }
                // A hit on the visible location marker always consumes the tap, even with no
                // location fix to display.
                return true;
            }
            if (om.hasOverlay(27)) {
                final MapOverlay overlay = om.getOverlay(27);
                final DataFeatureInfo info = ((DataFeatureOverlay) overlay).findItemAt(e.getX(), e.getY());
                if (info != null) {
                    // ACTION_DOWN
                    if ((e.getAction() & 0xff) == 0) {
                        final DataFeatureInfoFragment frag = new DataFeatureInfoFragment();
                        final Bundle args = new Bundle();
                        args.putParcelable("dfi", info);
                        frag.setArguments(args);
                        final GeoPoint pos = info.position;
                        if (pos != null) {
                            // The map is centred on the feature before the sheet opens, so the
                            // feature stays in view beside it.
                            tapMapView.setMapCenter(pos.lat, pos.lon, true);
                        }
                        final BottomSheetFragment shown = handler.showBottomSheet(frag);
                        if (shown != null && shown instanceof DataFeatureInfoFragment) {
                            ((DataFeatureInfoFragment) shown).showInfo(ctx, info);
                            return true;
                        }
                    }
                    // A hit on a data feature consumes the tap even when no info sheet was shown.
                    // This keeps the tap from also toggling controls or starting a query.
                    return true;
                }
            }
        }

        if (ctx.getResources().getBoolean(R.bool.show_search_results_on_map)) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            // When search results are shown on the map, the first tap only collapses the results
            // sheet and does nothing else.
            final Fragment f = fm.findFragmentByTag("bottom_sheet_frag");
            if (f != null && f instanceof SearchResultsFragment) {
                ((SearchResultsFragment) f).collapse();
                return true;
            }
        }

        // A tap first tries to toggle the on-screen controls. The feature-info lookup below runs
        // only if the last toggle was at most 2 s ago or the toggle reported nothing to do. A
        // plain tap shortly after a toggle is then read as a query, not another toggle.
        if (System.currentTimeMillis() - handler.lastToggleTime <= 2000L || !handler.toggleControls()) {
            // Feature-info requests are throttled to at most one every 3 s. Returning false lets
            // the tap fall through to other handling.
            if (System.currentTimeMillis() - handler.lastFeatureInfoTime > 3000L) {
                final ConnectivityManager conMan = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkCapabilities caps = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                // A query needs an active network carrying cellular (0), Wi-Fi (1), Ethernet (3),
                // VPN (4) or LoWPAN (6) transport. A null capabilities object, meaning no active
                // network, also aborts.
                if (caps == null || !caps.hasTransport(1) && !caps.hasTransport(0) && !caps.hasTransport(3)
                        && !caps.hasTransport(4) && !caps.hasTransport(6)) {
                    return false;
                }
                final TiledMapLayer tml = tapMapView.getTiledMapLayer();
                FeatureInfoProvider provider;
                // The base map layer's provider wins. The tiled overlay is asked only when there
                // is no base layer or it offers no provider.
                if (tml == null || (provider = tml.getFeatureInfoProvider()) == null) {
                    final TiledMapLayer tiledOverlay = tapMapView.getTiledOverlay();
                    if (tiledOverlay != null) {
                        provider = tiledOverlay.getFeatureInfoProvider();
                    } else {
                        provider = null;
                    }
                }
                if (provider != null) {
                    TaskDispatcher background = TaskDispatchers.background;
                    // The task runs in a scope on the main dispatcher and reports true at once.
                    // The result arrives asynchronously, not as this method's return value.
                    Coroutines.launch(ScopeFactory.scopeOf(MainDispatcher.instance), null, new FeatureInfoTask(handler, e, provider, null, (byte) 20), 3);
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void overZoomFactorChanged(float factor) {
        updateZoomControls(getMapTiles().getZoomLevel());

        final int newOverZoomStep = getMapTiles().getOverZoomStep();
        setOverZoomScale(newOverZoomStep, getMapTiles().getBaseScale());

        long now = System.currentTimeMillis();
        // The overzoom hint appears only when the overzoom step increases, the refresh flag is set
        // and at least 15 s have passed since the last hint. Zooming back out never shows it.
        if (needsRefresh && newOverZoomStep > lastOverZoomStep && now - lastOverZoomTime > 15000) {
            // Any hint still on screen is dismissed before a new one is shown, so hints never
            // stack.
            dismissOverZoomHint();

            final View v = getBottomBarContainer();
            int[] styleAttrs = ClickTarget.styleAttrs;
            final ClickTarget ct = ClickTarget.make(v, v.getResources().getText(R.string.overzoom_active), 0);
            ct.setAction(R.string.more_info, new DatafieldClickListener(this, (byte) 8));

            ct.show();

            // The time and step are recorded only when the hint is shown. The next hint therefore
            // compares against the last shown step, not the last seen step.
            lastOverZoomTime = now;
            lastOverZoomStep = newOverZoomStep;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Each failure shows one dialog and
     * returns false; true means a bulk download may start.
     */
    public final boolean checkDownloadPreconditions() {
        TiledMapLayer tml = getMapTiles().getTiledMapLayer();
        // A layer that cannot be cached is rejected before anything else. Without a layer the
        // check passes.
        if (tml != null && !tml.cacheable) {
            MessageDialogFragment msgDlg = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putString("msg", getString(R.string.dlg_layer_not_cacheable));
            args.putString("bt.pos.txt", getString(android.R.string.ok));
            args.putBoolean("bt.neg.visible", false);
            msgDlg.setArguments(args);
            DialogUtils.showDialog(this, msgDlg, "dialog");
            return false;
        }

        // Licensing is checked before any file system or network state.
        if (!AppUtils.isLicensed(this.getApplication())) {
            AppUtils.showMessageDialog(this, null);
            return false;
        }

        /*
         * 1) check if cache root folder exists
         */
        File cacheRoot = AppUtils.getCacheRoot(this);
        if (!cacheRoot.exists()) {
            MessageDialogFragment msgDlg = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("bt.pos.visible", false);
            args.putString("title", getString(R.string.error));
            args.putString("msg", getString(R.string.folder_0_not_existing, cacheRoot.getAbsolutePath()));
            msgDlg.setArguments(args);
            DialogUtils.showDialog(this, msgDlg, "dialog");
            return false;
        }

        /*
         * 2) check if another task is running
         */
        if (ActionModeCallback.taskRunning) {
            MessageDialogFragment msgDlg = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("bt.neg.visible", false);
            args.putString("msg", getString(R.string.another_task_running));
            args.putInt("action", 2319);
            msgDlg.setArguments(args);
            DialogUtils.showDialog(this, msgDlg, "dialog");
            return false;
        }

        /*
         * 3) check the state of the bound service
         */
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Without a bound service the error code counts as 0, and this check passes.
            int errorCode = serviceBinder != null ? serviceBinder.service.errorCode : 0;
            if (errorCode != 0) {
                MessageDialogFragment msgDlg = new MessageDialogFragment();
                Bundle b = new Bundle();
                b.putString("msg", OverlayHelper.getErrorMessage(this, errorCode) + "\n\n" + getString(R.string.please_stop_it_and_try_again));
                b.putBoolean("bt.pos.visible", false);
                b.putString("bt.neg.txt", getString(android.R.string.ok));
                msgDlg.setArguments(b);
                DialogUtils.showDialog(this, msgDlg, "dialog");
                return false;
            }
        } catch (RemoteException e) {
            int idxError = Defaults2.value;
        }

        /*
         * 4) check if network is present
         */
        if (!NetworkUtils.isConnected(this)) {
            MessageDialogFragment msgDlg = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putString("msg", getString(R.string.dlg_no_data_connection_msg));
            args.putString("bt.neg.txt", getString(android.R.string.cancel));
            args.putBoolean("bt.pos.visible", false);
            msgDlg.setArguments(args);
            DialogUtils.showDialog(this, msgDlg, "dialog");
            return false;
        }

        /*
         * 5) check if wifi is on
         */
        if(!NetworkUtils.isWifi(this)){
            ConnectivityManager conMan = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            if(conMan.isActiveNetworkMetered()){
                MessageDialogFragment msgDlg = new MessageDialogFragment();
                Bundle args = new Bundle();
                args.putString("msg", getString(R.string.dlg_bulkdownload_data_roaming_msg));
                args.putString("bt.pos.txt", getString(R.string.continue_anyway));
                args.putInt("action", 2315);
                msgDlg.setArguments(args);
                DialogUtils.showDialog(this, msgDlg, "dialog");
                return false;
            } else {
                MessageDialogFragment msgDlg = new MessageDialogFragment();
                Bundle args = new Bundle();
                args.putString("msg", getString(R.string.dlg_bulkdownload_no_wifi_msg));
                args.putString("bt.pos.txt", getString(R.string.continue_anyway));
                args.putInt("action", 2315);
                msgDlg.setArguments(args);
                DialogUtils.showDialog(this, msgDlg, "dialog");
                return false;
            }
        }
        return true;
    }
}

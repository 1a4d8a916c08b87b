package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.RemoteException;
import android.os.VibrationEffect;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.NavigationDrawerFragment;
import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.ui.FadeButton;
import com.miberen.mapapp.ui.SMZoomControls;
import com.miberen.mapapp.view.WideSeekbar;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Base class for activities which show maps.
 */
abstract public class AbstractMapActivity extends BaseActivity
        implements TileMapViewCallback, ListFragmentListener, SharedPreferences.OnSharedPreferenceChangeListener,
        SettingsListener, FragmentCallbacks, WizardCallbacks, TouchListener, NavigationListener,
        TrackListener, OverlayListener {

    public static ActiveLayerState activeLayerState;
    public TapHandler actionModeController;
    public boolean bannerVisible;
    public boolean autoCenterEnabled = true;
    public boolean locationEnabled;
    public boolean compassEnabled;
    public MapLegendFragment mapLegend;
    public boolean legendAttached;
    public FadeButton fadeButton;
    public LinearLayout bottomBar;
    public ViewSwitcher toolbarSwitcher;
    public RelativeLayout topContainer, bottomContainer;
    public SMZoomControls zoomControls;
    public long lastOverZoomTime;
    public boolean gotoActive;
    public ImageButton leftButton, rightButton;
    public WideSeekbar opacitySeekbar;
    public ScreenTileMapView2 mapView;
    public TextView infoText;
    public View overlayView;
    public NavigationDrawerFragment navigationDrawer;
    public boolean drawerOpening;
    public DrawerLayout drawerLayout;
    public LayerSource layerManager;
    public AdHelper adHelper;
    public boolean isLocationEnabled;
    public OverlayManager overlayManager;
    public boolean destroyed;
    public AdViewHandler adHandler;
    public boolean serviceBound;
    public Runnable pendingAction;
    /**
     * Holds data-field key events; the byte argument is passed to the queue as given.
     */
    public final EventQueue datafieldKeys = new EventQueue((byte) 9);
    public OnMapDatafieldContainer datafieldContainer;
    public float datafieldsHeight;
    /**
     * Set by the first back press that reaches the exit confirmation, and checked by the next one.
     */
    public boolean backPressedOnce;

    public long lastLongPressTime;
    public boolean needsRefresh;
    public long startTime;
    /**
     * -1 means no timer is running.
     */
    public long activeTimer = -1L;

    public final ArrayList fragmentList = new ArrayList();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int flags = 0;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Flags are read from the bound tracking service only while the binder exists, and
            // they fall back to 0 before binding or after unbinding.
            if (tripBinder != null) {
                flags = tripBinder.service.flags;
            }
            // The first matching bit test picks the icon, so a flag word with any of the bits in
            // 12 set shows the waiting icon even when bit 4096 is also set. With no bound trip
            // service, flags stay 0 and the default day/night icon is used.
            if ((flags & 12) > 0) {
                menu.add(0, 2, 0, R.string.my_location)
                        .setIcon(R.drawable.jk_tb_locate_me_waiting_vector)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else if ((flags & 4096) > 0) {
                menu.add(0, 2, 0, R.string.my_location)
                        .setIcon(R.drawable.jk_tb_locate_me_active_vector)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else {
                menu.add(0, 2, 0, R.string.my_location)
                        .setIcon(R.drawable.jk_tb_locate_me_vector_daynight)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            // This runs inside the try, so if the service call throws partway through, the
            // location items are skipped and the rest of the menu is still built.
            addLocationItems(flags, menu);
        } catch (RemoteException e) {
            int logLevel = DebugFlags.level;
        }

        menu.add(0, 1, 0, R.string.choose_map)
                .setIcon(R.drawable.icon_jk_nav_toggle_layer_state).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.add(0, 35, 0, R.string.add_waypoint)
                .setIcon(R.drawable.jk_tb_add_waypoint_vector_daynight)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        MenuItem item = menu.add(0, 300, 0, R.string.search)
                .setIcon(R.drawable.jk_tb_search_vector);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.add(0, 11, 0, R.string.new_route)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(0, 39, 0, R.string.measure)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(0, 15, 0, R.string.data_fields)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(0, 33, 0, R.string.map_legend)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);


        // The null check guards the cache submenu only; the print and map-data-set submenus below
        // are used without one.
        SubMenu submenu = menu.addSubMenu(0, 17, 0, R.string.cache_map);
        if (submenu != null) {
            submenu.add(0, 18, 0, R.string.download);
            submenu.add(0, 19, 0, R.string.manage);
            submenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        menu.add(0, 38, 0, R.string.add_map);
        menu.add(0, 50, 0, R.string.compare_maps);
        SubMenu printmenu = menu.addSubMenu(0, 320, 0, R.string.print);
        printmenu.add(0, 321, 0, R.string.print);
        printmenu.add(0, 323, 0, R.string.save_as_img);
        printmenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        ActivityUtils.getAppSpecifics(this);
        menu.add(0, 37, 0, R.string.Import);

        // Map data sets get their own group id 14, separate from group 0 used by every other item,
        // so the whole group can be addressed on its own.
        if (getResources().getBoolean(R.bool.supportsMapDataSets)) {
            SubMenu mapDataSets = menu.addSubMenu(14, 340, 0, R.string.map_data_sets);
            mapDataSets.add(14, 341, 0, R.string.save);
            mapDataSets.add(14, 342, 0, R.string.manage);
            mapDataSets.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        // The flag is set before any teardown, so work that checks it during destruction sees the
        // activity as already gone.
        destroyed = true;
        ((LayerManager) layerManager).owner = null;

        // Listener flags are cleared even when the store or database singleton is already gone, so
        // this teardown never runs twice for the same overlay manager.
        OverlayManager overlays = overlayManager;
        if (overlays != null) {
            if (overlays.listeningToWaypoints) {
                WaypointStore store = (WaypointStore) WaypointStore.holder.instance;
                if (store != null) {
                    store.removeListener(overlays);
                }
                overlays.listeningToWaypoints = false;
            }
            if (overlays.listeningToTracks) {
                TrackDatabase trackDatabase = (TrackDatabase) TrackDatabase.holder.instance;
                if (trackDatabase != null) {
                    trackDatabase.removeListener(overlays);
                }
                overlays.listeningToTracks = false;
            }
            overlays.prefs.unregisterOnSharedPreferenceChangeListener(overlays);
        }

        // The legend was registered on three stores, so it is removed from all three, and the flag
        // is reset only after that.
        if (legendAttached && null != mapLegend) {
            getWaypointStore().removeListener(mapLegend);
            getTrackDatabase().removeListener(mapLegend);
            getRouteDatabase().removeListener(mapLegend);
            legendAttached = false;
        }

        getTileView().releaseResources();
        if (adHelper != null) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(adHelper);
        }
        SharedPreferences prefs = getPrefs();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        // Application-level cleanup runs only on a real finish, not when the activity is destroyed
        // for a configuration change.
        if (isFinishing()) {
            ActivityUtils.getAppSpecifics(this).createInitializer(getApplication());
            // The cache directory is cleared on a background coroutine so that file deletion does
            // not block the main thread during destroy.
            if (!AppUtils.keepCacheDir) {
                final File cacheDir = getCacheDir();
                Dispatcher dispatcher = DispatcherHolder.dispatcher;
                CoroutineLauncher.launch(ScopeFactory.create(CoroutineContexts.background), null,
                        new FileCoroutineBlock(cacheDir, null, (byte) 0), 3);
            }
        }
        if (null != adHandler) {
            adHandler.destroyAdView(this);
        }
        // The superclass destroy runs last, after every listener, callback and ad view tied to
        // this activity has been released.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in a fixed priority order: tutorial overlay, drawers, embedded
        // fragments, action modes and tracking, and finally the exit confirmation. Each step
        // consumes the key, so only the first open element is closed per press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment frg = fragmentManager.findFragmentByTag("frg_tut");
            if (null != frg) {
                BackStackRecord ft = new BackStackRecord(fragmentManager);
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                ft.k(frg);
                ft.h();
                return true;
            }

            // Gravity 3 is checked before 5, so when both drawers are open, one press closes only
            // the first one.
            if (getDrawerLayout().l(3)) {
                getDrawerLayout().b(3);
                return true;
            } else if (getDrawerLayout().l(5)) {
                getDrawerLayout().b(5);
                return true;
            }

            // The right-hand fragment slides out instead of fading, so it is handled before the
            // generic loop below, which would otherwise fade it.
            frg = fragmentManager.findFragmentByTag("emb.frag.right");
            if (null != frg) {
                BackStackRecord ft = new BackStackRecord(fragmentManager);
                ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);

                ft.k(frg);
                ft.h();
                return true;
            }

            fragmentManager = getSupportFragmentManager();
            // The tag order sets which fragment closes first when several are attached at once.
            for (String s : new String[]{"emb.frag.left", "emb.frag", "emb.frag.right", "dialog", "layerToggle"}) {

                frg = fragmentManager.findFragmentByTag(s);
                if (frg != null) {
                    BackStackRecord ft = new BackStackRecord(fragmentManager);
                    ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    ft.k(frg);
                    ft.h();
                    return true;
                }
            }

            // Controller states are tried from the most transient (popups) to the longest-lived
            // (tracking, measuring), one state per back press.
            if (null != actionModeController) {
                TapHandler controller = actionModeController;
                AbstractMapActivity activity = controller.activity;
                if (controller.closePopups()) {
                    return true;
                } else if (null != controller.firstMode) {
                    if (null != controller.firstMode) {
                        controller.firstMode.close();
                    }
                    controller.firstMode = null;
                    return true;
                } else if (null != controller.secondMode) {
                    if (null != controller.secondMode) {
                        controller.secondMode.close();
                    }
                    controller.secondMode = null;
                    return true;
                } else if (controller.isRouteEditing()) {
                    if (null != controller.routeEditor) {
                        if (null != controller.routeEditor.actionMode) {
                            controller.routeEditor.actionMode.close();
                        }
                    }
                    controller.routeEditor = null;
                    return true;
                } else if (null != controller.extraMode) {
                    controller.extraMode.close();
                    controller.extraMode = null;
                    return true;
                } else if (controller.handleBackPressed()) {
                    return true;
                } else if ((((activity.tripBinder != null ? activity.tripBinder.service.flags : 0) & 0x840) > 0)) {
                    FragmentManager activityFragmentManager = activity.getSupportFragmentManager();
                    frg = activityFragmentManager.findFragmentByTag("frag_nav_sups_on_map");
                    if (null != frg) {
                        FragmentCommon.removeFragment(activityFragmentManager, frg);
                    }
                    if (null != activity.tripBinder) {
                        TrackingService service = activity.tripBinder.service;
                        int stateCode = TrackingService.stateCode;
                        service.stopTracking();
                    }
                    return true;
                } else if (controller.isMeasuring()) {
                    MeasureActionMode mam = controller.measure;
                    if (mam != null) {
                        FragmentManager measureFragmentManager = mam.activity.getSupportFragmentManager();
                        frg = measureFragmentManager.findFragmentByTag("stored_measurements");
                        if (null != frg) {
                            FragmentCommon.removeFragment(measureFragmentManager, frg);
                        } else if (null != mam.actionMode) {
                            mam.actionMode.close();
                        }
                    }
                }
            }

            // Leaving the activity takes two back presses. The first only shows a toast and sets
            // the flag; a later press while the flag is set stops tracking and finishes.
            if (checkDialogBlocking()) {
                if (!backPressedOnce) {
                    Toast.makeText(this, R.string.press_back_once_more_to_finish, Toast.LENGTH_SHORT).show();
                    backPressedOnce = true;
                    return true;
                }
                stopTrackingAndFinish();
                return true;
            }
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_L) {
            getDrawerLayout().p(5);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            TapHandler controller = actionModeController;
            // A new search action mode is started only when no extra mode is already open, so
            // repeated search keys do not stack modes.
            if (controller != null && controller.extraMode == null) {
                controller.closePopups();
                AbstractMapActivity activity = controller.activity;
                controller.extraMode = activity.startSupportActionMode(new MapActionModeCallback(activity));
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_C) {
            // This only turns following on, and it is a no-op if auto-centering is already active.
            if (!autoCenterEnabled) {
                setFollowLocation(true);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_D || keyCode == KeyEvent.KEYCODE_R) {
            openMainMenu();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_L || keyCode == KeyEvent.KEYCODE_N) {
            OverlayHelper.showOverlays(this, tripBinder);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_T) {
            openTripMaster();
            return true;
        }
        // The waypoint is placed at the current map center with a unique name built from the
        // label. With no active network, or none of the listed transports, it is stored at once;
        // otherwise it is stored by a UI coroutine.
        if (keyCode == KeyEvent.KEYCODE_W) {
            WaypointStore store = (WaypointStore) WaypointStore.holder.getInstance(this);
            GeoPoint2 center = MapViewUtils.getMapCenter(getTileView());
            long currentTimeMillis = System.currentTimeMillis();
            String label = getString(R.string.track_record);
            String name = store.createUniqueName(label);
            Waypoint waypoint = new Waypoint(-1L, name, center.lat, center.lon, false, currentTimeMillis, -1);
            waypoint.type = 3;
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            // without any of these transports the waypoint is stored directly
            if (capabilities == null || !capabilities.hasTransport(1)
                    && !capabilities.hasTransport(0) && !capabilities.hasTransport(3)
                    && !capabilities.hasTransport(4) && !capabilities.hasTransport(6)) {
                storeWaypoint(store, this, waypoint);
                return true;
            }
            ActivityScope scope = ScopeProvider.of(this);
            Dispatcher dispatcher = DispatcherHolder.dispatcher;
            CoroutineLauncher.launch(scope, UiDispatcherHolder.dispatcher,
                    new CoroutineBlock(waypoint, this, store, null, (byte) 18), 2);
            return true;
        }
        // Several keys map to zoom in, so keyboards without a plus key and media remotes can zoom
        // too.
        if (keyCode == KeyEvent.KEYCODE_PLUS || keyCode == KeyEvent.KEYCODE_EQUALS
                || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_NUMPAD_ADD) {
            getTileView().zoomIn(null);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MINUS || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_NUMPAD_SUBTRACT) {
            getTileView().zoomOut();
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                panByDirection(PanDirection.UP);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                panByDirection(PanDirection.DOWN);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                panByDirection(PanDirection.LEFT);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                panByDirection(PanDirection.RIGHT);
                return true;
            default:
                // Volume keys zoom only while a goto is active. Otherwise they fall through to the
                // system volume handling.
                if (gotoActive) {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        getTileView().zoomIn(null);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        getTileView().zoomOut();
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onLongPress(float x, float y) {
        // Long press priority: dragging a route-edit point, dragging a measure point, the
        // route-calculation fragment, and then placing a marker. Each branch that handles the
        // press returns at once.
        if (null != actionModeController) {
            TapHandler controller = actionModeController;
            if (controller.isRouteEditing()) {
                RouteEditListener routeEditor = controller.routeEditor;
                if (routeEditor != null && routeEditor.active) {
                    EditRouteOverlay ero = routeEditor.editRouteOverlay;
                    if (ero == null) {
                        StringUtils2.checkInitialized("editRouteOverlay");
                        throw null;
                    }
                    ScreenTileMapView2 mapView = routeEditor.mapActivity.getMapView();
                    // A point drag starts only when the press hits an existing point, and a 50 ms
                    // vibration confirms it.
                    if (ero.editable && !ero.points.isEmpty()) {
                        HitResult hr = ero.findPointAt(x, y, mapView);
                        ero.selectedPoint = hr != null ? (GeoPoint2) hr.point : null;
                        ero.selectedIndex = hr != null ? hr.index : -1;
                        if (ero.selectedIndex != -1) {
                            ero.setDragging(true);
                            ero.updateDragPosition(mapView, ero.lastX, ero.lastY);
                            controller.vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE));
                            return true;
                        }
                    }
                }
            }
            if (controller.isMeasuring()) {
                MeasureActionMode mam = controller.measure;
                if (mam != null && mam.active) {
                    MapScroller mapScroller = mam.measurement;
                    if (mapScroller != null) {
                        ScreenTileMapView2 mapViewt = mam.activity.getMapView();
                        MapScroller mms = mapScroller;
                        // The selection is reset before the hit test, so a miss leaves no point
                        // selected.
                        mapScroller.selectedIndex = -1;
                        HitResult hr = mapScroller.findPointAt(x, y, mapViewt);
                        if (hr != null) {
                            mms.selectedIndex = hr.index;
                            mms.selectedPoint = (GeoPoint2) hr.point;
                            mms.setDragging(true);
                            mms.updateDragPosition(mapViewt, mms.lastX, mms.lastY);
                            mapViewt.invalidate();
                            controller.vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE));
                            return true;
                        }
                    }
                }
            }
            FragmentManager fragmentManager = controller.activity.getSupportFragmentManager();
            Fragment query = fragmentManager.findFragmentByTag("frag_calc_route_on_map");
            CalcRouteOnMapFragment frg = query != null ? (CalcRouteOnMapFragment) query : null;
            // While the route-calculation fragment is shown, the long press is consumed and
            // nothing else happens.
            if (frg != null) {
                fragmentManager = controller.activity.getSupportFragmentManager();
                query = fragmentManager.findFragmentByTag("frag_calc_route_on_map");
                if (query != null) {
                    frg = (CalcRouteOnMapFragment) query;
                }
                return true;
            }
            if (controller.longPressEnabled && !controller.isRouteEditing()) {
                // An open first mode swallows further long presses, so a second marker cannot
                // start while it is active.
                if (controller.firstMode != null) {
                    return true;
                }
                if (!controller.isMeasuring()) {
                    controller.longPressStartTime = System.currentTimeMillis();
                    OverlayManager om = controller.activity.getOverlayManager();
                    if (om != null) {
                        GeoPoint2 gp = new GeoPoint2();
                        // The screen point is converted and normalized before it becomes the
                        // marker position and the new map center.
                        controller.mapView.screenToGeo(x, y, gp);
                        gp.normalize();
                        Overlay overlay = om.getOverlay(25);
                        ((MarkerLabelOverlay) overlay).point = gp;
                        controller.mapView.setMapCenter(gp.lat, gp.lon, true);
                        controller.addMeasurePoint(gp);
                    }
                    // The start and end times bracket the marker placement, which gives the
                    // duration of this long-press handling.
                    controller.longPressEndTime = System.currentTimeMillis();
                }
            }
        }
        // Long presses are always reported as handled, even with no controller, so they never
        // reach other handlers.
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // The superclass runs first, so the activity's intent is updated before the new intent is
        // handled.
        super.onNewIntent(intent);
        this.handleIntent(intent);
    }
}

package unnamed;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.AudioManager;
import android.os.RemoteException;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity;
import com.miberen.mapapp.ui.AProgressbar;
import com.miberen.mapapp.ui.NorthUpButton;
import com.miberen.mapapp.ui.SMZoomControls;
import com.miberen.sovietmaps.free.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Abstract superclass for activities with a map.
 */
public abstract class AbstractMapActivity extends BaseActivity implements TileMapViewCallback, MapLocationListener
        , SharedPreferences.OnSharedPreferenceChangeListener, SettingsListener, FragmentCallbacks
        , WizardCallbacks, TouchListener, NavigationListener
        , TrackListener, OverlayListener {

    public static ActiveLayerState pendingLayerInfo;

    public View btInfo;
    public View statusContainer;
    public TextView statusTV;
    public AProgressbar statusPgrBar;
    public OnMapDatafieldContainer datafieldContainer;

    public RelativeLayout bottomInfo;
    public AdHelper adHelperB;
    public boolean bannerVisible;

    public OverlayManager overlayManager;

    public NorthUpButton northUpButton;
    public TapHandler actionModeController;
    public boolean gotoActive;

    public final boolean autoCenter;

    public long activeTimer = -1L;
    public final EventQueue eventQueue = new EventQueue((byte) 9);
    public boolean serviceBound;
    public long startTime;
    public boolean isLocationEnabled;
    public boolean autoCenterEnabled = true;
    public boolean mapNorthUp = true;
    public LayerSource layerManager;

    public final TileListPool trackLogger;

    /**
     * Updates overlays, status views, datafields and navigation views for the given state flags.
     */
    public final void applyStateFlags(int flags, int previousFlags) {
        boolean centerOnLocation;
        boolean navigating;
        boolean locateMe;
        Menu menu = optionsMenu;
        if (menu != null) {
            menu.close();
        }
        // Reset on every call; the mode branches below set it back to true, and it then decides
        // between the auto-center setting and forced auto-center.
        isLocationEnabled = false;
        DatafieldMode dfMode = DatafieldMode.Undefined;

        final OverlayManager overlayManager = this.overlayManager;
        if (overlayManager != null) {
            TrackingServiceClient client = this.trackingService;
            if ((flags & 128) > 0) {
                TrackUpdateTask trackUpdateTask = (TrackUpdateTask) overlayManager.enableOverlay(5);
                int tag = LogTags.UI_MAP;
                trackUpdateTask.cancelled = false;
                new OverlayWorkerThread(trackUpdateTask, (byte) 0).start();
                overlayManager.enableOverlay(6);
            } else if ((flags & 256) > 0) {
                TrackUpdateTask trackUpdateTask = (TrackUpdateTask) overlayManager.enableOverlay(5);
                int tag = LogTags.UI_MAP;
                TrackDatabase db = (TrackDatabase) TrackDatabase.holder.getInstance(trackUpdateTask.context);
                PreviewSource p2 = db.getCurrentTrack();
                if (p2 != null && p2.isValid()) {
                    ((TrackOverlay) trackUpdateTask.trackOverlay.getValue()).setTrack(p2, trackUpdateTask.trackPaint.getColor(), null);
                    trackUpdateTask.trackChanged = true;
                    trackUpdateTask.points.clear();
                    trackUpdateTask.lastPoint = null;
                    trackUpdateTask.lastScreenPoint = null;
                }
            } else if ((flags & 2) <= 0) {
                if (overlayManager.isOverlayEnabled(5)) {
                    overlayManager.disableOverlay(5);
                }
            }
            if ((flags & 512) > 0) {
                if (client != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        Waypoint gotoWaypoint = client.status.gotoWaypoint;
                        Location location = gotoWaypoint != null ? gotoWaypoint.location : null;
                        String gotoName = client.getGotoName();
                        if (location != null && gotoName != null) {
                            ((GotoOverlay) overlayManager.enableOverlay(7)).targetLocation = location;
                        }
                        overlayManager.enableOverlay(6);
                    } catch (RemoteException e3) {
                        int tag = LogTags.UI_MAP;
                    }
                }
            } else if ((flags & 16) <= 0 && overlayManager.isOverlayEnabled(7)) {
                overlayManager.disableOverlay(7);
            }
            if ((flags & 1024) > 0) {
                if (client != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        GeoPoint2 routeTarget = client.status.routeTarget;
                        if (routeTarget != null) {
                            RouteOverlay routeOverlay = (RouteOverlay) overlayManager.enableOverlay(10);
                            if (routeOverlay != null) {
                                routeOverlay.setRouteTarget(routeTarget);
                            }
                        }
                    } catch (RemoteException e4) {
                        int tag = LogTags.UI_MAP;
                    }
                }
            } else if ((flags & 32) <= 0 && overlayManager.isOverlayEnabled(10)) {
                RouteOverlay routeOverlay2 = (RouteOverlay) overlayManager.enableOverlay(10);
                RouteOverlay p2Overlay = overlayManager.p2pRouteOverlay;
                if (p2Overlay != null) {
                    p2Overlay.setRouteTarget(null);
                }
            }
            if ((flags & 4096) > 0) {
                overlayManager.enableOverlay(6);
            }
            if (flags == 0) {
                LocationOverlay locationOverlay = overlayManager.locationOverlay;
                if (locationOverlay != null) {
                    locationOverlay.active = false;
                }
            }
        }
        if ((flags & 128) > 0) {
            dfMode = DatafieldMode.Track;
            isLocationEnabled = true;
            centerOnLocation = true;
        } else {
            centerOnLocation = false;
        }
        // Mask 126 covers bits 2 to 64. A waiting state has priority over the paused text, so
        // flags 256|4 show "waiting for location".
        if ((flags & 126) > 0) {
            TextView statusTV = this.statusTV;
            statusTV.setText(R.string.waiting_for_location);
            statusTV.setVisibility(View.VISIBLE);
            AProgressbar statusPgrBar = this.statusPgrBar;
            statusPgrBar.setVisibility(View.VISIBLE);
            statusPgrBar.setIndeterminate(true);
            View statusContainer = this.statusContainer;
            // The fade-in only runs when the container is hidden, so repeated calls do not restart
            // the animation.
            if (statusContainer.getVisibility() != View.VISIBLE) {
                statusContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
                statusContainer.setVisibility(View.VISIBLE);
            }
        } else if ((flags & 256) > 0) {
            TextView statusTV = this.statusTV;
            statusTV.setText(R.string.track_paused);
            statusTV.setVisibility(View.VISIBLE);
            AProgressbar statusPgrBar = this.statusPgrBar;
            statusPgrBar.setVisibility(View.GONE);
            View statusContainer = this.statusContainer;
            if (statusContainer.getVisibility() != View.VISIBLE) {
                statusContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
                statusContainer.setVisibility(View.VISIBLE);
            }
        } else {
            View sC = this.statusContainer;
            if (sC.getVisibility() != View.GONE) {
                View statusContainer = this.statusContainer;
                if (statusContainer.getVisibility() != View.GONE) {
                    // A container that is not on screen is hidden at once, because a fade-out on
                    // it would not be seen.
                    if (!statusContainer.isShown()) {
                        statusContainer.setVisibility(View.GONE);
                    } else {
                        Object tag = statusContainer.getTag();
                        // The "inFadeOut" tag marks a running fade-out so a second call does not
                        // start another one on the same view.
                        if (tag == null || !tag.equals("inFadeOut")) {
                            statusContainer.setTag("inFadeOut");
                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                            animation.setAnimationListener(new AnimationEndListener(statusContainer, (byte) 1));
                            statusContainer.startAnimation(animation);
                        }
                    }
                }
            }
        }
        // Only one mode wins, checked from 512 down to 4096. For example, flags 512|2048 give the
        // Goto datafields, not the Navigation ones.
        if ((flags & 512) > 0) {
            dfMode = DatafieldMode.Goto;
            isLocationEnabled = true;
            navigating = false;
            locateMe = false;
            centerOnLocation = true;
        } else if ((flags & 1024) > 0) {
            dfMode = DatafieldMode.P2PRouteNavigation;
            // Navigation modes zoom in to level 16, but only when the layer can show 16. A layer
            // with max zoom 14 keeps the current level.
            if (getMapView().getZoomLevel() < 16) {
                TiledMapLayer tiledMapLayer = getMapView().getTiledMapLayer();
                if (tiledMapLayer != null && tiledMapLayer.getMaxZoom() >= 16) {
                    zoomToLevel(16);
                }
            }
            isLocationEnabled = true;
            navigating = false;
            locateMe = false;
            centerOnLocation = true;
        } else if ((flags & 2048) > 0) {
            dfMode = DatafieldMode.Navigation;
            if (getMapView().getZoomLevel() < 16) {
                TiledMapLayer tiledMapLayer = getMapView().getTiledMapLayer();
                if (tiledMapLayer != null && tiledMapLayer.getMaxZoom() >= 16) {
                    zoomToLevel(16);
                }
            }
            isLocationEnabled = true;
            locateMe = false;
            navigating = true;
        } else if ((flags & 4096) > 0) {
            dfMode = DatafieldMode.LocateMe;
            isLocationEnabled = true;
            navigating = false;
            locateMe = true;
        } else {
            navigating = false;
            locateMe = false;
        }
        // The last known location is replayed at once, so the map centers without waiting for the
        // next fix.
        if (centerOnLocation || navigating) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                TrackingServiceClient client = this.trackingService;
                Location location = client != null ? client.status.lastLocation : null;
                if (location != null) {
                    onLocationUpdate(location, null, false, false);
                }
            } catch (RemoteException re) {
                int tag = LogTags.UI_MAP;
            }
        }
        // Datafields are shown only for tracking, goto, route, navigation or locate-me. This
        // becomes false below if the mode's preference turns them off.
        boolean simpleDataFieldControllerSetup = (navigating || centerOnLocation || locateMe);
        if (simpleDataFieldControllerSetup) {
            // preference key that enables the datafields of the current mode
            String str;
            switch (dfMode.ordinal()) {
                case 1:
                    str = "cb.df.record";
                    break;
                case 2:
                    str = "cb.df.goto";
                    break;
                case 3:
                    str = "cb.df.route";
                    break;
                case 4:
                    str = "cb.df.navigation";
                    break;
                case 5:
                    str = "cb.df.locate_me";
                    break;
                default:
                    str = null;
                    break;
            }
            // An unmatched mode falls back to the recording preference key.
            if (str == null) {
                str = "cb.df.record";
            }
            if (getPrefs().getBoolean(str, true)) {
                initDatafields();
                TrackingServiceClient client = this.trackingService;
                if (client != null) {
                    OnMapDatafieldContainer dfContainer = this.datafieldContainer;
                    if (dfContainer != null) {
                        dfContainer.callback = this;
                        TrackInfoPanel controller = dfContainer.trackPanelController;
                        if (controller == null) {
                            DualListConfig config = dfContainer.setupDualListController(dfMode);
                            dfContainer.trackPanelController = new TrackInfoPanel(Objects.requireNonNull(dfContainer.getContext()), Objects.requireNonNull(getLayoutInflater()), config, dfContainer);
                        } else if (dfContainer.state != dfMode) {
                            DualListConfig config = dfContainer.setupDualListController(dfMode);
                            synchronized (controller) {
                                ArrayList<Integer> newCodes = controller.codesFor(config);
                                Set<Integer> viewCodes = controller.fieldViews.keySet();
                                // The new configuration must have exactly as many fields as there
                                // are views. A mismatch throws and leaves the panel unchanged.
                                if (viewCodes.size() != newCodes.size()) {
                                    throw new IllegalArgumentException("The given configuration does not have the same amount of views ("
                                            + viewCodes.size() + " != " + newCodes.size() + ")!");
                                }
                                // State is saved only when the configuration id changes, so the
                                // outgoing configuration keeps its field choices.
                                if (!StringUtils2.areEqual((String) config.id, (String) controller.config.id)) {
                                    controller.saveState();
                                }
                                final int listSize = newCodes.size();
                                Map<Integer, View> viewsByCode = new LinkedHashMap<>();
                                for (int codeIdx = 0; codeIdx < listSize; ++codeIdx) {
                                    int oldCode = ((Number) controller.fieldCodes.get(codeIdx)).intValue();
                                    int newCode = ((Number) newCodes.get(codeIdx)).intValue();
                                    // Each old view is removed from the map by its code. The map
                                    // is replaced by viewsByCode afterwards, so any leftover
                                    // entries are dropped.
                                    View curView = controller.fieldViews.remove(Integer.valueOf(oldCode));
                                    if (oldCode != newCode) {
                                        Class<?> newViewClass = DatafieldViewFactory.getViewClass(newCode);
                                        // A view of the same class is reused and only has its
                                        // units updated. Other views are replaced in the layout by
                                        // a new view.
                                        if (curView.getClass().equals(newViewClass)) {
                                            viewsByCode.put(newCode, curView);
                                            controller.updateViewUnits(curView, newCode);
                                        } else {
                                            View newView = controller.viewFactory.createView(controller.layoutInflater, newCode);
                                            controller.swapView(curView, newView);
                                            viewsByCode.put(newCode, newView);
                                            controller.updateViewUnits(newView, newCode);
                                        }
                                    } else if (curView != null) {
                                        viewsByCode.put(newCode, curView);
                                    }
                                }
                                controller.fieldCodes.clear();
                                controller.fieldCodes.addAll(newCodes);
                                controller.fieldViews = viewsByCode;
                                controller.config = config;
                                controller.dirty = false;
                            }
                        }
                        // The mode is stored after the swap, so the check above sees the previous
                        // mode on the next call.
                        dfContainer.state = dfMode;
                        TrackInfoPanel trackPanelController = dfContainer.trackPanelController;
                        if (trackPanelController != null) {
                            trackPanelController.trackingService = client;
                        }
                        // Listeners are set again on every call, including on views created by the
                        // swap.
                        Iterator<View> it = ((ArrayList<View>) dfContainer.datafieldViews).iterator();
                        while (it.hasNext()) {
                            View next = it.next();
                            next.setClickable(true);
                            next.setLongClickable(true);
                            next.setOnClickListener(new DatafieldClickListener((byte) 0));
                            next.setOnLongClickListener(new DatafieldLongClickListener(dfContainer, (byte) 2));
                        }
                        // Message 1 asks the container's handler to refresh the field values.
                        dfContainer.handler.sendEmptyMessage(1);
                    }
                }
            } else {
                simpleDataFieldControllerSetup = false;
            }
        }
        // Datafields can be visible without a tracking service bound, so the container still has
        // to exist.
        if (simpleDataFieldControllerSetup && this.datafieldContainer == null) {
            initDatafields();
        }
        setDatafieldsVisible(simpleDataFieldControllerSetup);
        // Mask 7808 is 128|512|1024|2048|4096. The info button is hidden in any of these modes and
        // shown again when none is set.
        int tag_hasNoneNavMask = (flags & 7808) > 0 ? 1 : 0;
        if (tag_hasNoneNavMask != 0 && btInfo.getVisibility() == View.VISIBLE) {
            btInfo.setVisibility(View.GONE);
        } else if (tag_hasNoneNavMask == 0 && btInfo.getVisibility() == View.GONE) {
            btInfo.setVisibility(View.VISIBLE);
        }
        // Mask 2112 is 64|2048. The instructions fragment changes only when these bits change. For
        // example, going from 2048 to 2048|512 leaves it as it is.
        int navMask = 2112;
        int navFlags = flags & navMask;
        if (navFlags != (previousFlags & navMask)) {
            if (navFlags > 0) {
                TapHandler tH = this.actionModeController;
                if (tH != null) {
                    FragmentActivity activity = tH.activity;
                    FragmentManager supportFragManager = activity.getSupportFragmentManager();
                    Fragment navSups = supportFragManager.findFragmentByTag("frag_nav_sups_on_map");
                    // An existing fragment found by its tag is reused, so recreating the activity
                    // does not add a second one.
                    if (navSups == null) {
                        NavigationInstructionsFragment navFragment = new NavigationInstructionsFragment();
                        navFragment.showInstructions = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("cb_nav_show_instructions", true);
                        tH.navFragment = navFragment;
                        androidx.fragment.app.a a2 = new androidx.fragment.app.a(supportFragManager);
                        a2.c(R.id.mainlayout, navFragment, "frag_nav_sups_on_map", 1);
                        a2.h();
                    } else {
                        tH.navFragment = (NavigationInstructionsFragment) navSups;
                    }
                }
                isLocationEnabled = true;
            } else {
                TapHandler tH2 = this.actionModeController;
                if (tH2 != null) {
                    tH2.removeNavFragment();
                }
            }
        }
        // The options menu depends on the flags, so it is rebuilt after every change.
        invalidateOptionsMenu();
        if (isLocationEnabled) {
            if (autoCenterEnabled) {
                enableAutoCenter();
            } else {
                disableAutoCenter();
            }
            if (northUpButton.getVisibility() != View.VISIBLE) {
                runOnUiThread(new DispatchRunnable(this, this.northUpButton, (byte) 21));
            }
            northUpButton.setNorthUpMode(!mapNorthUp);
        } else {
            // Without a location mode, auto-center is always on, whatever the user setting.
            enableAutoCenter();
        }
        if (getPrefs().getBoolean("cb_beep_on_fix", true)) {
            // A zero flag value means no location mode, so volume keys control the ring stream.
            // Otherwise they control the notification stream used for the fix beep.
            setVolumeControlStream(flags == 0 ? AudioManager.STREAM_RING : AudioManager.STREAM_NOTIFICATION);
        }
    }

    /**
     * Request codes from started activities. Codes that are handled return early; the rest fall
     * through to the end.
     */
    @Override
    public final void handleActivityResult(int requestCode, Intent intent) {
        super.handleActivityResult(requestCode, intent);
        ActiveLayerState layerInfo = null;
        switch (requestCode) {

            case 2314:
                stopTrackingAndFinish();
                return;
            case 2315:
                resetLayers();
                return;
            case 2316:
                if (intent != null) {
                    layerInfo = (ActiveLayerState) intent.getParcelableExtra("layer_info");
                }
                if (layerInfo != null) {
                    showLayerInfo(layerInfo);
                }
                break;
            case 2319:
                IntentUtils.startActivity(this, JPCCurrentlyRunningTasksActivity.class);
                return;
            case 34543: {
                // -1 marks a missing waypoint id, like a null intent.
                Long waypointId = intent != null ? intent.getLongExtra("wpId", -1L) : null;
                if (waypointId != null && waypointId.longValue() != -1L) {
                    BaseDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
                    // Loading the waypoint runs as a coroutine on the main dispatcher.
                    Launcher.launch(Scopes.scopeOf(MainDispatcherHolder.main), null, new SuspendTaskContinuation(this, waypointId, null, (byte) 2), 3);
                    return;
                }
                break;
            }
            case 623476: {
                TiledMapLayer mapLayer = getMapView().getTiledOverlay();
                // Only a LocationLayer overlay has a center to move to. Other overlays are
                // ignored.
                if (mapLayer != null && mapLayer instanceof LocationLayer) {
                    GeoPoint p = ((LocationLayer) mapLayer).getCenter();
                    if (p != null) {
                        centerOnGeoPoint(p, 0);
                        return;
                    }
                }
                break;
            }
            case 623477: {
                TiledMapLayer gpsOverlay = getMapView().getTiledOverlay();
                if (gpsOverlay == null) break;
                int zoomlevel = getMapView().getZoomLevel();
                // Below the overlay's minimum zoom, the view jumps to that minimum. At or above
                // it, the view jumps to the overlay's maximum zoom.
                if (zoomlevel < gpsOverlay.getMinZoom()) {
                    getMapView().setZoomLevel(gpsOverlay.getMinZoom());
                } else {
                    getMapView().setZoomLevel(gpsOverlay.getMaxZoom());
                }
                getMapView().postInvalidate();
                return;
            }
            default:
                break;
        }
    }

    /**
     * Enables or disables the zoom buttons for the given level. Nothing changes while no tiled
     * layer is set.
     */
    public final void updateZoomControls(int zoomLevel) {
        if (getMapView().getTiledMapLayer() == null) {
            return;
        }
        SMZoomControls zoomControls = getZoomControls();
        zoomControls.setZoomLevel(zoomLevel);
        ScreenTileMapView2 mapView = getMapView();
        TiledMapLayer tiledMapLayer = mapView.tiledMapLayer;
        boolean isZoomOutEnabled = false;
        // Zoom in is allowed below the layer's maximum zoom. At the maximum it is allowed only
        // with overzoom on and fewer than 3 overzoom steps used.
        zoomControls.setIsZoomInEnabled(tiledMapLayer != null && (mapView.getZoomLevel() < tiledMapLayer.getMaxZoom() || mapView.overzoomEnabled && mapView.getZoomLevel() == tiledMapLayer.getMaxZoom() && mapView.overzoomSteps < 3));
        ScreenTileMapView2 mapView2 = getMapView();
        TiledMapLayer tiledMapLayer2 = mapView2.tiledMapLayer;
        // Zoom out is allowed while overzoomed, or above the larger of (unique tile zoom - 1,
        // floored at 0) and the layer minimum. For example, with unique zoom 5 and minimum 3 the
        // limit is 4, so level 5 may zoom out and level 4 may not.
        if (tiledMapLayer2 != null && (mapView2.overzoomSteps > 0 || mapView2.getZoomLevel() > Math.max(Math.max(0, mapView2.getUniqueTileZoomLevel() - 1), tiledMapLayer2.getMinZoom()))) {
            isZoomOutEnabled = true;
        }
        zoomControls.setIsZoomOutEnabled(isZoomOutEnabled);
    }

    @Override
    public final void zoomLevelChanged(int zoomLevel) {
        // The update is posted to the zoom controls' view queue, because the callback may arrive
        // off the UI thread.
        getZoomControls().post(new DispatchRunnable2(this, zoomLevel, (byte) 1));
    }
}

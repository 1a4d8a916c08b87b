package unnamed;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.location.Location;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.miberen.mapapp.NavigationDrawerFragment;
import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.ui.FadeButton;
import com.miberen.mapapp.view.WideSeekbar;
import java.util.ArrayList;
import java.util.Objects;

public abstract class AbstractMapActivity extends BaseActivity implements
        TileMapViewCallback,
        ListFragmentListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        SettingsListener,
        FragmentCallbacks,
        WizardCallbacks,
        TouchListener,
        NavigationListener,
        TrackListener,
        OverlayListener {

    private static final String OVERLAY_STATE_TAG = "frg_toverlay_state";

    public static ActiveLayerState activeLayerState;

    public ScreenTileMapView2 mapView;

    public WideSeekbar opacitySeekbar;

    public LinearLayout attributionContainer;
    public AdViewHandler adViewHandler;
    public NavigationDrawerFragment navigationDrawer;

    public TextView infoText;

    public boolean centeredOnce;
    public long startTime;

    public OverlayManager overlayManager;
    public OnMapDatafieldContainer datafieldContainer;
    public TapHandler tapHandler;
    public boolean drawerOpening;
    public long lastLongPressTime;

    public final EventQueue eventQueue = new EventQueue((byte) 9);
    public boolean bannerVisible;
    public final ArrayList<Object> fragmentList = new java.util.ArrayList<Object>();

    public FadeButton locationSyncButton;
    public Location lastLocation;

    public boolean autoCenterEnabled = true;
    public boolean mapNorthUp = true;
    public boolean locationEnabled;
    public boolean compassEnabled;

    public final AveragingFilter deltaScaler;
    public final boolean autoCenter;

    public final void stopTrackingAndFinish() {
        try {
            // makes the RemoteException handler below legal; the binder calls may still throw it
            if (false) {
                throw (RemoteException) null;
            }
            final TripServiceBinder b = this.tripServiceBinder;
            if (null != b) {
                final TrackingService service = b.service;
                // With flag 128 set, the running service state is left untouched, but the service
                // is still unbound, stopped and the activity finished below.
                if (!service.hasFlag(128)) {
                    if (service.hasFlag(2112)) {
                        service.stopNavigation();
                    }
                    if (service.hasFlag(1056)) {
                        b.stopTrackRecording();
                    }
                    if (service.hasFlag(528)) {
                        b.stopTrackReplay();
                    }
                    if (service.hasFlag(4100)) {
                        // Each stop runs only when its state flag mask is set; after all of them
                        // the flags are cleared to 0 and the new state is published.
                        b.stopGoto();
                    }
                    service.stateFlags = 0;
                    service.updateState();
                }
            }
        } catch (RemoteException re) {
            // ignored
        }

        // Unbinding, stopping the service and finishing always run, even when no binder was
        // attached or a binder call threw.
        unbindTripService();
        stopService(new Intent(this, TrackingService.class));
        finish();
    }

    public final void showAttribution(TiledMapLayer l) {
        LinearLayout lay = this.attributionContainer;

        View v = l.createTileView(this, lay, this.getLayoutInflater());
        if (v != null) {
            if (DebugHelper.DEBUG_BOUNDS) DebugHelper.markBounds(lay);
            lay.removeAllViews();
            lay.addView(v);
            lay.setVisibility(View.VISIBLE);
        } else {
            lay.setVisibility(View.GONE);
        }
    }

    public final void panByDirection(PanDirection dir) {
        final long currTime = System.currentTimeMillis();
        // a second pan within 500 ms moves in smaller steps and without animation
        final boolean autoFactor = (currTime - this.lastLongPressTime) > 500;

        float panOffX = 0;
        float panOffY = 0;
        // Example: on a 1600 px high view a single pan moves 400 px with animation, while repeated
        // pans move 100 px each and invalidate at once.
        final float factor = autoFactor ? 4.0f : 16.0f;

        // Branches go by ordinal, so the order of the PanDirection constants decides which of up,
        // down, left or right is used.
        switch (dir.ordinal()) {
            case 0:
                panOffY = -(this.getScreenMapView().getHeight() / factor);
                break;

            case 1:
                panOffY = this.getScreenMapView().getHeight() / factor;
                break;

            case 2:
                panOffX = -(this.getScreenMapView().getWidth() / factor);
                break;

            case 3:
                panOffX = this.getScreenMapView().getWidth() / factor;
                break;

            default:
                // An unmatched direction returns here without panning and without updating the
                // last pan time.
                BugSenseHandler.noWhenBranchMatched();
                return;
        }

        this.getScreenMapView().panBy(panOffX, panOffY, autoFactor);
        if (!autoFactor) this.getScreenMapView().invalidate();
        this.lastLongPressTime = currTime;
    }

    public final void onLocationUpdate(final Location location, final OrientationData orientationData, final boolean tracking, final boolean update) {
        if (isFinishing()) return;

        final OverlayManager ovlManager = this.overlayManager;
        if (null != ovlManager) {
            // The overlays get informed of a location update in any case. The different
            // overlays take care of drawing information or not.
            if (ovlManager.myLocationOverlay == null) {
                // Asking for overlay 6 appears to be what fills myLocationOverlay; the field is
                // read again right after.
                ovlManager.getOverlay(6);
            }
            final MyLocationOverlay myLocOverlay = ovlManager.myLocationOverlay;
            // The location overlay keeps its last location when a null location arrives, but its
            // orientation is still updated.
            if (myLocOverlay != null && myLocOverlay.enabled) {
                if (location != null) {
                    myLocOverlay.location = location;
                }
                myLocOverlay.setOrientation(orientationData);
            }

            if (null != location) {
                final DistanceOverlay distOverlay = ovlManager.distanceOverlay;
                if (distOverlay != null && distOverlay.enabled) {
                    final Rect textBounds = distOverlay.textBounds;
                    distOverlay.location = location;
                    if (distOverlay.showDistance) {
                        final Location target = distOverlay.targetLocation;
                        if (target != null) {
                            final float distance = location.distanceTo(target);
                            final String text = UnitFormatter.formatDistance(distance, false, distOverlay.units)
                                    .format(distOverlay.context, FormatStyle.NORMAL);
                            distOverlay.distanceText = text;
                            distOverlay.textPaint.getTextBounds(text, 0, text.length(), textBounds);
                            // The inset is negative, so the text bounds grow by the padding on
                            // every side; the overlay uses them as the distance label box.
                            final int inset = -(int) distOverlay.textPadding;
                            textBounds.inset(inset, inset);
                        }
                    }
                }

                final TrackingOverlay trackOverlay = ovlManager.trackingOverlay;
                if (trackOverlay != null && trackOverlay.enabled) {
                    trackOverlay.updateLocation(location, orientationData, tracking);
                }

                final AccuracyOverlay accOverlay = ovlManager.accuracyOverlay;
                if (accOverlay != null && accOverlay.enabled) {
                    accOverlay.location = location;
                }

                final TrackLineOverlay lineOverlay = ovlManager.trackLineOverlay;
                if (lineOverlay != null && lineOverlay.enabled) {
                    final TrackPoints points = lineOverlay.trackPoints;
                    if (points != null) {
                        // The track points are locked while the line overlay reads them, so other
                        // code that changes the points under the same lock cannot change them
                        // mid-refresh.
                        synchronized (points) {
                            lineOverlay.refresh(points);
                        }
                    }
                }
            }
        }

        // Do not continue if we have no location
        if (null != location) {
            lastLocation = location; // save the last location for later usage

            // Zoom to fit runs only for updates, when the preference asks for it, when it has not
            // run yet, while following, when an accuracy is given and once the view has been laid
            // out.
            if (update &&
                    // if the setup is configured to zoom to fit the current accuracy
                    Objects.equals(this.getPrefs().getString("pkey_wf_locate_me", "pref_wf_do_nothing"),
                            "pref_wf_zoom_to_fit") &&
                    !this.drawerOpening &&
                    this.autoCenterEnabled && // and if we are in following-location mode
                    location.hasAccuracy() && // if there is an accuracy value at all delivered from the location provider
                    this.getScreenMapView().getWidth() > 0) {

                // Accuracy is a radius, so it is doubled to get the width and height to fit. For
                // example, 50 m accuracy fits a 100 m by 100 m area.
                final float accuracy = location.getAccuracy() * 2f;
                final int accurateZoom = this.getScreenMapView().fitZoomLevel(accuracy, accuracy);
                final int mapZoom = this.getScreenMapView().getZoomLevel();
                if (mapZoom != accurateZoom) {
                    this.zoomToLevel(accurateZoom);

                    // zoom to fit only once
                    this.drawerOpening = true;
                }
            }

            if (this.autoCenterEnabled) {
                // rotate the map by the bearing if the orientation comes from GPS deltas
                if (this.mapNorthUp &&
                        ((orientationData != null ? orientationData.source : null) == OrientationSource.GPS_DELTA)) {
                    // When autoCenter is set, GPS delta bearings go through the averaging filter
                    // so that the rotation does not jitter.
                    if (autoCenter) {
                        final float value = deltaScaler.filter(orientationData.bearing);
                        this.getScreenMapView().rotateTo(value, false, true);
                    } else {
                        this.getScreenMapView().rotateTo(orientationData.bearing, false, true);
                    }
                }

                this.getScreenMapView().setMapCenter(location);
                // The first position that is not an update zooms in to at least level 12, and only
                // once per activity instance.
                if (!update && !this.centeredOnce) {
                    if (this.getScreenMapView().getZoomLevel() < 12) this.zoomToLevel(12);
                    this.centeredOnce = true;
                }

                this.getScreenMapView().postInvalidate();
                this.updateMapOverlays();
            } else {
                this.hideLocationMarker();
                this.getScreenMapView().postInvalidate();
            }
        } else if (orientationData != null) {
            this.getScreenMapView().postInvalidate();
        }
    }

    @Override
    public final void handleAction(int action) {
        switch (action) {
            // Both action codes reset the active layer and close the overlay state fragment.
            case 623476:
            case 623477:
                this.setActiveLayer(null);
                this.getScreenMapView().postInvalidate();
                this.removeFragment(OVERLAY_STATE_TAG);
        }
    }

    public final void applyBaseScale(final float tileScale) {
        this.getScreenMapView().setBaseScale(tileScale);

        // The zoom scale is recomputed after the base scale changes, using the current overzoom
        // step.
        int overZoom = this.getScreenMapView().getOverZoomStep();
        this.setZoomScale(overZoom, tileScale);
    }

    public final void setFollowLocation(boolean follow) {
        // This runs only on a real change, so repeated calls with the same value do nothing.
        if (this.autoCenterEnabled != follow) {
            this.autoCenterEnabled = follow;

            if (this.autoCenterEnabled && null != this.lastLocation) {
                this.getScreenMapView().setMapCenter(lastLocation);
                this.getScreenMapView().postInvalidate();
            }

            if (this.autoCenterEnabled) {
                if (null != this.tapHandler) {
                    final TripServiceBinder binder = this.tapHandler.activity.tripServiceBinder;
                    final int activeTripState = (null != binder) ? binder.service.stateFlags : 0;
                    // Mask 0x840 checks the trip state bits that show a navigation info panel. The
                    // panel is shown while following and hidden otherwise.
                    if ((activeTripState & 0x840) > 0) {
                        // * check if an instance exists
                        // * if instance is in hidden state, show it again
                        final NavigationInfoFragment navFrg = (NavigationInfoFragment)
                                this.tapHandler.activity.getSupportFragmentManager().findFragmentByTag("frag_nav_sups_on_map");
                        if (null != navFrg && navFrg.hidden) {
                            // if wanted, animate it - otherwise simply set the visibility of the view
                            final Context ctx = navFrg.getContext();
                            if (null != ctx) {
                                final View v = navFrg.contentView;
                                if (null != v) {
                                    if (v.getVisibility() != View.VISIBLE) {
                                        v.startAnimation(AnimationUtils.loadAnimation(ctx, com.miberen.sovietmaps.free.R.anim.fade_in));
                                        v.setVisibility(View.VISIBLE);
                                    }

                                    navFrg.hidden = false;
                                }
                            }
                        }
                        // The button text changes only when such a trip state is active, even if
                        // no panel fragment is found.
                        this.locationSyncButton.setText(com.miberen.sovietmaps.free.R.string.center);
                    }
                }
            } else {
                if (null != this.tapHandler) {
                    final TripServiceBinder binder = this.tapHandler.activity.tripServiceBinder;
                    final int activeTripState = (null != binder) ? binder.service.stateFlags : 0;
                    if ((activeTripState & 0x840) > 0) {
                        final NavigationInfoFragment navFrg = (NavigationInfoFragment)
                                this.tapHandler.activity.getSupportFragmentManager().findFragmentByTag("frag_nav_sups_on_map");
                        if (null != navFrg && !navFrg.hidden) {
                            // check if an instance exists
                            // and if an instance is not in hidden state, hide it again
                            // if wanted, animate it - otherwise simply set the visibility of the view
                            final Context ctx = navFrg.getContext();
                            if (null != ctx) {
                                final View v = navFrg.contentView;
                                if (null != v) {
                                    if (v.getVisibility() != View.GONE) {
                                        // A view that is not on screen is hidden at once. A
                                        // visible view fades out, and its tag stops a second fade
                                        // from starting while one runs.
                                        if (!v.isShown()) {
                                            v.setVisibility(View.GONE);
                                        } else {
                                            final Object oTag = v.getTag();
                                            if (null == oTag || !oTag.equals("inFadeOut")) {
                                                v.setTag("inFadeOut");

                                                Animation a = AnimationUtils.loadAnimation(ctx, com.miberen.sovietmaps.free.R.anim.fade_out);
                                                a.setAnimationListener(new AnimationEndListener(v, (byte) 1));

                                                v.startAnimation(a);
                                            }
                                        }
                                    }

                                    // The fragment is marked hidden right away, even though the
                                    // fade may still be running.
                                    navFrg.hidden = true;
                                }
                            }
                        }
                        this.locationSyncButton.setText(com.miberen.sovietmaps.free.R.string.Continue);
                    }
                }
            }

            if (follow) {
                this.updateMapOverlays();
            } else {
                this.hideLocationMarker();
            }
        }
    }

    @Override
    public final void handleDisplayItems(DisplayItem[] items) {

    }

    public final void zoomToLevel(int zoomLevel) {
        TiledMapLayer l = this.getScreenMapView().getTiledMapLayer();
        // Levels outside 0 to the layer's max zoom, or calls with no layer, are ignored without
        // any notice.
        if (null != l && zoomLevel >= 0 && zoomLevel <= l.getMaxZoom()) {
            this.getScreenMapView().setZoomLevel(zoomLevel);
        }
    }

    public final void showOverlayState(TiledMapLayer l, boolean show) {
        final FragmentManager fm = this.getSupportFragmentManager();
        final Fragment frg = fm.findFragmentByTag(OVERLAY_STATE_TAG);

        if (show) {
            View v = this.getContentLayout().findViewById(com.miberen.sovietmaps.free.R.id.fl_overlay_state);
            // The fragment goes into the fl_overlay_state container if the layout has one, and
            // otherwise into the content layout itself.
            final int containerId = (v != null) ? v.getId() : this.getContentLayout().getId();
            if (null == frg) {
                final BackStackRecord ft = new BackStackRecord(fm);
                ft.setCustomAnimations(com.miberen.sovietmaps.free.R.anim.fade_in, com.miberen.sovietmaps.free.R.anim.fade_out);
                ft.doAddOp(containerId, new OverlayStateFragment(), OVERLAY_STATE_TAG, 1);
                ft.h();
            } else {
                // When the fragment already exists, it is only refreshed for a non-null layer and
                // only while it is attached to a context.
                if (null != l) {
                    OverlayStateFragment overlayState = (OverlayStateFragment) frg;

                    Context ctx = overlayState.getContext();
                    if (null != ctx) {
                        overlayState.tvTitle.setText(l.getDisplayName(ctx));
                        overlayState.tvZoomLevels.setText(OverlayStateFragment.getZoomLevelsText(l));
                        overlayState.layer = l;
                    }
                }
            }
        } else {
            if (null != frg) {
                PaintFactory.removeFragment(fm, frg);
            }
        }
    }

    /**
     * Runnables are run at once when bannerVisible is set; otherwise they are queued in
     * fragmentList to run later.
     */
    public final void runWhenReady(Runnable r) {
        if (this.bannerVisible) {
            r.run();
        } else {
            this.fragmentList.add(r);
        }
    }

    @Override
    public final ScreenTileMapView2 getMapView() {
        return this.getScreenMapView();
    }

}

/*
 * Packs many single-argument callbacks into one class: the constructor fixes a target object and a
 * variant, and invoke() casts the target and the argument to the types that variant expects before
 * acting. Variants 0 to 4 hold app logic: selecting on the map, timing the fullscreen hide,
 * opening the route list, clearing tracking state and handling a picked waypoint. Each of these
 * returns UnitResult.INSTANCE. Higher variants forward to static methods elsewhere and return
 * whatever those give back. A target or argument of the wrong type for its variant throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TrackAnimationFullscreenActivity;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.P2PRouteListFragmentActivity;
import com.quarilin.ads.mediation.base.MediatedAdRequestError;

import java.util.List;
import java.util.Set;

public final class ActionDispatcher implements OneArgFunction {
    // selects the branch taken by invoke()
    public final byte variant;
    /**
     * Receiver for the chosen branch. Its runtime type must match the cast that branch makes, or
     * invoke throws ClassCastException.
     */
    public final Object target;

    public ActionDispatcher(Object obj, byte variant) {
        this.variant = variant;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                AbstractMapActivity abstractMapActivity = (AbstractMapActivity) this.target;
                NavigationStartResult selectionEvent = (NavigationStartResult) obj;
                selectionEvent.getClass();
                // Only an enabled result acts. A selected id wins over a POI: when both are set,
                // only selectIds runs and the POI is ignored.
                if (selectionEvent.enabled) {
                    Long l = selectionEvent.selectedId;
                    PoiData poiData = selectionEvent.poi;
                    if (l != null) {
                        abstractMapActivity.selectIds(new long[]{l.longValue()});
                    } else if (poiData != null) {
                        OverlayManager overlayManager = abstractMapActivity.overlayManager;
                        // The result of getOverlay(29) is cast to PoiLayer. The getClass() call
                        // below throws NullPointerException when either the overlay manager or the
                        // overlay is missing, before the cast is reached.
                        Overlay overlay = overlayManager != null ? overlayManager.getOverlay(29) : null;
                        overlay.getClass();
                        ((PoiLayer) overlay).setPoiData(poiData);
                        // The layer receives the POI first, then the activity highlights that POI
                        // by its id, with 0 as the second argument.
                        abstractMapActivity.highlightPoi(poiData.id, 0);
                    }
                }
                return UnitResult.INSTANCE;
            case 1:
                TrackAnimationFullscreenActivity trackAnimationFullscreenActivity = (TrackAnimationFullscreenActivity) this.target;
                // True cancels a pending hide by removing hideRunnable from the handler. False
                // calls scheduleHide() instead.
                if (((Boolean) obj).booleanValue()) {
                    trackAnimationFullscreenActivity.handler.removeCallbacks(trackAnimationFullscreenActivity.hideRunnable);
                } else {
                    int companionValue = TrackAnimationFullscreenActivity.$stable;
                    trackAnimationFullscreenActivity.scheduleHide();
                }
                return UnitResult.INSTANCE;
            case 2:
                TrackListFragment trackListFragment = (TrackListFragment) this.target;
                ((Long) obj).getClass();
                List trackTypeIds = TrackListFragment.trackTypeIds;
                Activity activity = trackListFragment.getActivity();
                if (activity != null) {
                    // -1 is Android's unspecified orientation, which releases any locked
                    // orientation before the route list opens.
                    activity.setRequestedOrientation(-1);
                }
                trackListFragment.startActivity(new Intent(trackListFragment.getActivity(), (Class<?>) P2PRouteListFragmentActivity.class));
                return UnitResult.INSTANCE;
            case 3:
                TrackingService trackingService = (TrackingService) this.target;
                ServiceState serviceState = (ServiceState) obj;
                int serviceCompanionValue = TrackingService.NO_FLAGS;
                serviceState.getClass();
                // Only an inactive state clears activeState. An active state leaves the current
                // value in place.
                if (!serviceState.active) {
                    trackingService.activeState = null;
                }
                return UnitResult.INSTANCE;
            case 4:
                WaypointListFragment webDavFsItemWorkerFragment = (WaypointListFragment) this.target;
                Waypoint waypoint = (Waypoint) obj;
                FragmentActivity activity2 = webDavFsItemWorkerFragment.getActivity();
                if (activity2 != null) {
                    // Mode 0 shows the waypoint on the host's map, but only when the host is a
                    // MapHostActivity whose map exists. Mode 1 reports the dataSource and the
                    // waypoint id to a host that is an ItemSelectionListener. Any other mode does
                    // nothing here.
                    int mode = webDavFsItemWorkerFragment.mode;
                    if (mode != 0) {
                        if (mode == 1 && (activity2 instanceof ItemSelectionListener)) {
                            ((ItemSelectionListener) activity2).onItemSelected(webDavFsItemWorkerFragment.dataSource, waypoint.id);
                        }
                    } else if (activity2 instanceof MapHostActivity) {
                        MapHostActivity mapHostActivity = (MapHostActivity) activity2;
                        waypoint.getClass();
                        ScreenTileMapView2 mapPanel = mapHostActivity.map;
                        if (mapPanel != null) {
                            MapActions.showWaypoint(mapHostActivity, mapPanel, waypoint);
                        }
                    }
                    // markDone runs whenever the fragment has an activity, even when no branch
                    // matched the host type or mode. A detached fragment returns without calling
                    // it.
                    webDavFsItemWorkerFragment.markDone();
                }
                return UnitResult.INSTANCE;
            case 5:
                // Cases 5 to 28 and the default forward the target and the argument to static
                // methods of other classes, and return their results unchanged.
                return yads.am2.a((yads.am2) this.target, (yads.jt) obj);
            case 6:
                return com.quarilin.ads.mediation.appopenad.b.a((com.quarilin.ads.mediation.appopenad.b) this.target, (yads.ge3) obj);
            case 7:
                return yads.b70.a((yads.f70) this.target, (Throwable) obj);
            case 8:
                return yads.b70.a((yads.l70) this.target, (Throwable) obj);
            case 9:
                return yads.b70.a((yads.x60) this.target, (Throwable) obj);
            case 10:
                return yads.bl2.a((RealClient) this.target, (yads.al2) obj);
            case 11:
                return yads.bq.a((View) this.target, ((Double) obj).doubleValue());
            case 12:
                return yads.bq.a((ViewGroup) this.target, ((Boolean) obj).booleanValue());
            case 13:
                return com.quarilin.ads.mediation.interstitial.c.a((com.quarilin.ads.mediation.interstitial.c) this.target, (yads.ge3) obj);
            case 14:
                return yads.cb3.a((yads.cb3) this.target, (MediatedAdRequestError) obj);
            case 15:
                return yads.cz2.a((yads.cz2) this.target, (String) obj);
            case 16:
                return yads.dt0.a(this.target, (List) obj);
            case 17:
                return yads.f93.a((yads.f93) this.target, (yads.e93) obj);
            case 18:
                return yads.gq4.a((yads.gq4) this.target, (yads.w94) obj);
            case 19:
                return yads.i04.a((Set) this.target, (yads.q5) obj);
            case 20:
                return yads.is3.a((yads.is3) this.target, (yads.ck3) obj);
            case 21:
                return yads.kf1.a((yads.xo0) this.target, (yads.xy1) obj);
            case 22:
                return yads.lo1.a((yads.lo1) this.target, (String) obj);
            case 23:
                return yads.ob3.a((yads.ob3) this.target, (yads.ge3) obj);
            case 24:
                return yads.pa5.a((yads.pa5) this.target, (yads.ia5) obj);
            case 25:
                return yads.ph1.a((yads.vh1) this.target, ((Boolean) obj).booleanValue());
            case 26:
                return yads.ql2.a((yads.ql2) this.target, (yads.m54) obj);
            case 27:
                return yads.ry1.a((yads.ry1) this.target, (yads.ia5) obj);
            case 28:
                return yads.sb1.a((yads.lc1) this.target, ((Boolean) obj).booleanValue());
            // Any variant not listed above reaches this branch, including negative bytes, so the
            // target must then be castable to yads.qt1.
            default:
                return yads.sk1.a((yads.qt1) this.target, (Spanned) obj);
        }
    }
}

/*
 * Responds to a checkbox toggle by showing or hiding one map object, then asks the map view to
 * redraw. The kind byte picks the branch and fixes how first, second and third are cast, so each
 * constructor caller must pass its three objects in the order that branch reads them; a wrong
 * order fails with a ClassCastException on the first toggle.
 */
package unnamed;

import android.widget.CompoundButton;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.view.WideSeekbar;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

// kind 0: layer opacity toggle, 1: route visibility, 2: track visibility, other: waypoint visibility
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    /**
     * Any value other than 0, 1 or 2 falls into the waypoint branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CheckedChangeHandler(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                {
                    DualListConfig dualListConfig = (DualListConfig) this.first;
                    LegendAdapter layerRow = (LegendAdapter) this.second;
                    TiledMapLayer tiledMapLayer = (TiledMapLayer) this.third;
                    // The opacity seek bar is enabled only while the layer is shown, so it cannot
                    // be moved while the layer is hidden.
                    WideSeekbar wideSeekbar = (WideSeekbar) dualListConfig.secondList;
                    if (wideSeekbar != null) {
                        wideSeekbar.setEnabled(isChecked);
                    }
                    // Unchecking saves the live opacity in layerRow.scale before zeroing it, and
                    // checking copies that saved value back; for example opacity 0.7 turned off
                    // gives scale 0.7 and opacity 0, and turning it on again restores 0.7.
                    if (isChecked) {
                        tiledMapLayer.opacity = layerRow.scale;
                    } else {
                        layerRow.scale = tiledMapLayer.opacity;
                        tiledMapLayer.opacity = 0.0f;
                    }
                    layerRow.overlayHost.requestRedraw();
                    return;
                }
            case 1:
                {
                    RouteOverlay routeOverlay = (RouteOverlay) this.first;
                    RouteConfigPanel routeRow = (RouteConfigPanel) this.second;
                    ScreenTileMapView2 screenTileMapView2 = (ScreenTileMapView2) this.third;
                    long routeId = routeRow.route.id;
                    // The routes list is locked while it is walked, so other code that locks the
                    // same list cannot change it mid-loop; every record with the matching id is
                    // updated, not just the first.
                    synchronized (routeOverlay.routes) {
                        Iterator it = routeOverlay.routes.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            RouteRecord markerItem = (RouteRecord) next;
                            if (markerItem.id == routeId) {
                                markerItem.visible = isChecked;
                            }
                        }
                    }
                    // postInvalidate may be called from any thread and schedules the redraw on the
                    // UI thread.
                    screenTileMapView2.postInvalidate();
                    return;
                }
            case 2:
                {
                    TrackOverlay trackOverlay = (TrackOverlay) this.first;
                    ItemWrapper itemWrapper = (ItemWrapper) this.second;
                    ScreenTileMapView2 screenTileMapView22 = (ScreenTileMapView2) this.third;
                    long trackId = ((TrackInfo) itemWrapper.item).id;
                    // Every segment carrying the track's id is switched, so a track stored as
                    // several segments is shown or hidden as a whole.
                    Iterator it2 = trackOverlay.segments.iterator();
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        TrackItem trackItem = (TrackItem) next2;
                        if (trackItem.id == trackId) {
                            trackItem.visible = isChecked;
                        }
                    }
                    screenTileMapView22.postInvalidate();
                    return;
                }
            default:
                {
                    WaypointOverlay waypointOverlay = (WaypointOverlay) this.first;
                    ItemWrapper itemWrapper2 = (ItemWrapper) this.second;
                    ScreenTileMapView2 screenTileMapView23 = (ScreenTileMapView2) this.third;
                    Waypoint waypoint = (Waypoint) itemWrapper2.item;
                    // With no waypoint the hidden-id list is left alone, but the map is still
                    // redrawn.
                    if (waypoint != null) {
                        CopyOnWriteArrayList hiddenIds = waypointOverlay.hiddenIds;
                        Long id = waypoint.id;
                        // id is a boxed Long, so remove takes the object overload and drops one
                        // matching entry rather than treating the id as an index; hiddenIds being
                        // a CopyOnWriteArrayList lets readers iterate it while it changes.
                        if (!isChecked) {
                            hiddenIds.add(id);
                        } else {
                            hiddenIds.remove(id);
                        }
                    }
                    screenTileMapView23.postInvalidate();
                    return;
                }
        }
    }
}

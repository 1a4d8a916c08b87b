package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * The host of the overlay lists (overlays tab host, overlay list fragments, waypoint sheet): hands
 * them the map view and its overlays, and is told which tiled overlay is picked.
 */
public interface ListFragmentListener {
    ScreenTileMapView2 getMapView();

    OverlayManager getOverlayManager();

    /** Id of the tiled overlay shown on the map, -1 for none. */
    long getTiledOverlayId();

    /** A layer was picked in an overlay list; true when it is now shown. */
    boolean onItemClicked(ArchiveInfo layer);

    /** The tab host's manage button: opens the layer management where the host has one. */
    default void onDone() {
        // Hosts that are not a NavigationListener have no layer management, so the button does
        // nothing there.
        if (this instanceof NavigationListener) {
            ((NavigationListener) this).openManageLayers();
        }
    }

    /** The tab host's clear button: removes the user overlays and the tiled overlay from the map. */
    default void onClear() {
        OverlayManager om = getOverlayManager();
        if (om != null) {
            for (Overlay overlay : om.getUserOverlays()) {
                // Removal goes by the type the registry gives for the overlay's class, not by the
                // instance.
                om.removeOverlay(OverlayTypeRegistry.getTypeOf(overlay.getClass()));
            }
        }
        ScreenTileMapView2 mapView = getMapView();
        if (mapView != null) {
            // A null tiled overlay clears it; postInvalidate asks for a redraw and may be called
            // from any thread.
            mapView.setTiledOverlay(null);
            mapView.postInvalidate();
        }
    }
}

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
}

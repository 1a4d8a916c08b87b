/*
 * Centres a map preview on a waypoint once the preview's map view is ready. The fragment hands
 * this binder the view, and bind moves the map.
 */
package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapPreviewFragment;

/** Work on a preview's ready map (kind 2: centre on the waypoint shown). */
public final class MapTask implements MapViewBinder {
    public final TileMapPreviewFragment fragment;
    public final Waypoint waypoint;
    public final byte kind;

    public MapTask(TileMapPreviewFragment fragment, Waypoint waypoint, byte kind) {
        this.fragment = fragment;
        this.waypoint = waypoint;
        this.kind = kind;
    }

    @Override
    public void bind(ScreenTileMapView2 mapView) {
        mapView.setMapCenter(waypoint.getGeoPoint());
        // postInvalidate asks for a redraw from any thread, so the new centre appears on the next
        // frame.
        mapView.postInvalidate();
    }
}

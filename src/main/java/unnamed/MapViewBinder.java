package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;

/** Work a map preview does on its map view once the view is ready. */
public interface MapViewBinder {
    /**
     * Called with the preview's map view once it is ready.
     */
    void bind(ScreenTileMapView2 mapView);
}

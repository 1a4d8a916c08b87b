/*
 * Binds a preview map by centring it on a fixed point; postInvalidate asks for a redraw and may be
 * called off the UI thread.
 */
package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;

/** Centres the preview's map on a location. */
public final class LocationViewBinder implements MapViewBinder {
    public final GeoPoint location;

    public LocationViewBinder(GeoPoint location) {
        this.location = location;
    }

    @Override
    public void bind(ScreenTileMapView2 mapView) {
        mapView.setMapCenter(location);
        mapView.postInvalidate();
    }
}

package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;

/**
 * The end of a zoom animation: the point now at the view's centre becomes the map centre at the
 * new zoom level, and the matrix goes back to scale and rotation only.
 */
final class MapZoomEnd {
    private MapZoomEnd() {
    }

    static void finish(ScreenTileMapView2 view, int newZoom, float fractionalZoomScale) {
        // The centre is taken under the old matrix, before zoomLevel and the matrix change. After
        // updateMatrix the same screen point would name another spot.
        GeoPoint2 center = view.screenToGeo(view.centerX, view.centerY, new GeoPoint2());
        boolean changed = newZoom != view.zoomLevel;
        view.zoomLevel = newZoom;
        view.fractionalZoomScale = fractionalZoomScale;
        view.updateMatrix();
        if (center != null) {
            view.setMapCenter(center);
        }
        view.zoomAnimating = false;
        view.invalidate();
        TileMapViewCallback callback = view.callback;
        // Only a change of whole level reaches the callback, not a fractional one.
        if (changed && callback != null) {
            callback.zoomLevelChanged(newZoom);
        }
    }
}

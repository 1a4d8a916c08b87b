package unnamed;

import android.view.View;

import com.miberen.ui.IdRes;

/**
 * The zoom buttons of the map (kind 23) and of a map preview (kind 21): the zoom-in button zooms
 * the map in by one level, the other one out.
 */
public final class ZoomClickHandler implements View.OnClickListener {
    private final Object owner;
    private final byte kind;

    public ZoomClickHandler(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // An owner that is not a TileMapPreviewFragment must be an AbstractMapActivity, or the
        // casts below throw.
        com.miberen.mapapp.TileMapPreviewFragment preview = owner instanceof com.miberen.mapapp.TileMapPreviewFragment ? (com.miberen.mapapp.TileMapPreviewFragment) owner : null;
        com.miberen.mapapp.ScreenTileMapView2 mapView = preview != null ? preview.getMapView() : ((AbstractMapActivity) owner).getMapView();
        // Any view id other than zoomIn zooms out.
        if (v.getId() == IdRes.zoomIn) {
            mapView.zoomIn(null);
        } else {
            mapView.zoomOut();
        }
        // Runs after the zoom, so the controls get the new level.
        if (preview != null) {
            preview.updateZoomControls(mapView.getZoomLevel());
        } else {
            ((AbstractMapActivity) owner).updateZoomControls(mapView.getZoomLevel());
        }
    }
}

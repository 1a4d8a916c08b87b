package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.BulkDownloadManager;
import com.miberen.mapapp.manager.LayerManager;
import com.miberen.mapapp.model.BBox84;

/**
 * What the map shows for an item id its view intent named, once it is ready, by kind:
 * 0 the shape with the id (drawn by the shape overlay; the map goes to its area), 1 the cached map with the id (its layer is
 * set and the map goes to the cached area at its lowest zoom), 2 the stored measurement with the id
 * (opened in the measure mode).
 */
public final class LongIdTask implements Runnable {
    private final AbstractMapActivity activity;
    private final long id;
    private final byte kind;

    public LongIdTask(AbstractMapActivity activity, long id, byte kind) {
        this.activity = activity;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        ScreenTileMapView2 mapView = activity.getMapView();
        // Any other kind does nothing.
        switch (kind) {
            case 0: {
                ShapeFile shape = new ShapeRepository(activity).loadGeoJsonShape(activity, id);
                // A missing shape, or one without features, leaves the map as it is.
                if (shape != null && !shape.features.isEmpty()) {
                    // The map's shape overlay (27) draws it.
                    OverlayManager om = activity.overlayManager;
                    // With no overlay manager or no overlay 27, the shape is not drawn, but the
                    // map still moves to its area.
                    GroundImageOverlay overlay = om != null ? (GroundImageOverlay) om.getOverlay(27) : null;
                    if (overlay != null) {
                        overlay.shapes.add(shape);
                    }
                    BoundingBox bounds = shape.boundingBox();
                    mapView.setMapCenter(BoundingBox.centerOf(bounds));
                    // The map is centred first, then set to the zoom that fits the whole box.
                    mapView.setZoomLevel(mapView.getZoomForBounds(bounds));
                    mapView.postInvalidate();
                }
                break;
            }
            case 1: {
                BulkDownloadManager.CachedMapInfo info = BulkDownloadManager.Companion.getInstance(activity).findById(id);
                if (info == null) {
                    // An unknown id changes neither the layer nor the view.
                    break;
                }
                TiledMapLayer shown = mapView.getTiledMapLayer();
                // The layer is swapped only when another one is shown, so showing a map of the
                // current layer keeps it.
                if (shown == null || shown.id != info.getTcId()) {
                    TiledMapLayer layer = LayerManager.Companion.getInstance(activity).getTiledMapLayer(activity, info.getTcId());
                    if (layer != null) {
                        activity.setMapLayer(layer, false);
                    }
                }
                BBox84 bbox = info.getBbox();
                // Without a cached box, the layer is still set but the view does not move.
                if (bbox != null) {
                    mapView.setMapCenter(bbox.center());
                    mapView.setZoomLevel(info.getFromZoom());
                    mapView.postInvalidate();
                }
                break;
            }
            case 2: {
                TapHandler th = activity.actionModeController;
                // Without an action mode controller, the measurement does not open.
                if (th != null) {
                    th.startMeasure(id, null);
                }
                break;
            }
            default:
                break;
        }
    }
}

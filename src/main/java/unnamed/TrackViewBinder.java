package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;

/** Puts a track on a preview's track overlay in place of the one shown before, and centres the map on it (kind 1). */
public final class TrackViewBinder implements MapViewBinder {
    public final GroundImageOverlay overlay;
    public final ShapeFile track;
    public final byte kind;

    public TrackViewBinder(GroundImageOverlay overlay, ShapeFile track, byte kind) {
        this.overlay = overlay;
        this.track = track;
        this.kind = kind;
    }

    @Override
    public void bind(ScreenTileMapView2 mapView) {
        // The shapes are replaced while the overlay's lock is held, so the swap is a single step
        // for anything else using that lock.
        synchronized (overlay.shapes) {
            overlay.shapes.clear();
            overlay.shapes.add(track);
        }
        // The map is centred on the track itself; postInvalidate then schedules the redraw.
        mapView.setMapCenter(track.getCenter());
        mapView.postInvalidate();
    }
}

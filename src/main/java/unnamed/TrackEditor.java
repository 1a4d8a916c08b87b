package unnamed;

/** The track edit mode on the map: the points of the edit overlay, changed through its history. */
public final class TrackEditor {
    public AbstractMapActivity host;
    public TrackEditOverlay editOverlay;
    public boolean editing;

    /** Adds the point after the selected one; the map is centred on it when asked. */
    public void addPoint(GeoPoint point, boolean center) {
        // The point goes through the overlay's history, not straight into the point list, and the
        // current selectedPoint is captured now.
        editOverlay.history.push(new AddPointCommand(editOverlay, host.getMapView(), point, editOverlay.selectedPoint));
        if (center) {
            host.getMapView().setMapCenter(point);
        }
        notifyChanged();
    }

    public void notifyChanged() {
        // postInvalidate only schedules a redraw, so this may be called off the UI thread.
        host.getMapView().postInvalidate();
    }
}

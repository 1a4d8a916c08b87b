package unnamed;

/**
 * The map's line edit mode: the edited line's overlay on the map, while the mode is active.
 */
public final class LineEditor {
    public final AbstractMapActivity mapActivity;
    public EditRouteOverlay editLineOverlay;
    public boolean active;

    public LineEditor(AbstractMapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    /** Shows the line's state after a change: the map redraws the edited line. */
    public void refreshViews() {
        // Can be called from any thread; the map redraws later on the UI thread.
        mapActivity.getMapView().postInvalidate();
    }
}

package unnamed;

/**
 * Shows one segment of a track (by its index) on the map's track overlay once the map is ready,
 * centred on it when asked.
 */
public final class TrackSegmentTask implements Runnable {
    private final AbstractMapActivity activity;
    private final long trackId;
    private final int segment;
    private final boolean centerMap;

    public TrackSegmentTask(AbstractMapActivity activity, long trackId, int segment, boolean centerMap) {
        this.activity = activity;
        this.trackId = trackId;
        this.segment = segment;
        this.centerMap = centerMap;
    }

    @Override
    public void run() {
        OverlayManager om = activity.overlayManager;
        // With no overlay manager yet, nothing is shown and the task ends.
        if (om == null) {
            return;
        }
        TrackOverlay overlay = (TrackOverlay) om.createOverlay(3);
        overlay.updateTracks(new long[]{trackId});
        synchronized (overlay.segments) {
            // An index past the last segment keeps every segment rather than none.
            if (segment < overlay.segments.size()) {
                TrackItem kept = overlay.segments.get(segment);
                overlay.segments.clear();
                overlay.segments.add(kept);
            }
        }
        if (centerMap) {
            SelectionTask.zoomToTracks(activity, overlay);
        }
        // postInvalidate only schedules the redraw.
        activity.getMapView().postInvalidate();
    }
}

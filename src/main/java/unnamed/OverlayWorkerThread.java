package unnamed;

/**
 * Background work for an overlay; kind 0: loads the points of the track being recorded into the
 * live track overlay, unless it was cancelled meanwhile, and has the map drawn again.
 */
public final class OverlayWorkerThread extends Thread {
    public final Object target;
    public final byte kind;

    public OverlayWorkerThread(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        TrackUpdateTask task = (TrackUpdateTask) target;
        TrackDatabase db = (TrackDatabase) TrackDatabase.defaultConfig.getInstance(task.context);
        PreviewSource track = db.buildCurrentTrack();
        if (track == null || task.cancelled) {
            return;
        }
        synchronized (task.points) {
            task.points.clear();
            for (Object segment : track.segments) {
                if (((TrackSegment) segment).points != null) {
                    task.points.addAll(((TrackSegment) segment).points);
                }
            }
        }
        task.trackChanged = true;
    }
}

package unnamed;

import java.util.ArrayList;

/**
 * Background work of an overlay (SearchThread's kind 0): loads the track being recorded into the
 * live track overlay, a TrackUpdateTask: its closed segments onto its TrackOverlay in the line's
 * colour, each apart, and the points after them as the live line's start.
 */
public final class OverlayWorkerThread extends Thread {
    public final Object payload;
    public final byte kind;

    public OverlayWorkerThread(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        // This cast is outside the try, so a payload that isn't a TrackUpdateTask throws before
        // trackChanged is set.
        var updateTask = (TrackUpdateTask) payload;
        try {
            var trackDb = (TrackDatabase) TrackDatabase.defaultConfig.getInstance(updateTask.context);
            // On null, the else branch loads every point of the track, not only those after the
            // last segment.
            var data = trackDb.buildTrackFromSegments();
            ArrayList<GeoPoint2> lastSegWp;
            if (data != null) {
                ((TrackOverlay) updateTask.trackOverlay.getValue()).setTrack(data, updateTask.linePaint.getColor(), null);
                // Track id 64558 is bound both here and in the statement below; args[1] is
                // filled once the last stop id is known.
                String[] args = {"64558", null};
                var name = "SELECT Max(tpStopId) FROM tracksegments where track_id=?";
                var stmt = trackDb.getDatabase().compileStatement(name);
                stmt.bindLong(1, 64558L);
                // Highest tpStopId of the track's segments; only points with a larger _id,
                // the last segment, are loaded.
                var maxSegIdx = stmt.simpleQueryForLong();
                int level = Defaults2.logLevel;
                var name2 = "track_id=? AND _id>?";
                // The stop id goes in as text. For example, 120 gives "120", so only points with
                // _id above 120 are read.
                args[1] = String.valueOf(maxSegIdx);
                lastSegWp = trackDb.queryTrackPoints(name2, args);
            } else {
                var name = "track_id =?";
                var args = new String[]{String.valueOf(64558L)};
                lastSegWp = trackDb.queryTrackPoints(name, args);
            }
            // When queryTrackPoints returns null, no markers are added and lastPoint keeps its old
            // value.
            if (lastSegWp != null) {
                var markerIcons = new MarkerIcons();
                // Markers are added for any non-null list, even an empty or one-point one.
                markerIcons.addMarkers(lastSegWp, updateTask);
                // lastPoint is set only when at least two points were loaded.
                if (lastSegWp.size() > 1) {
                    updateTask.lastPoint = (GeoPoint2) ListUtils2.last(lastSegWp);
                }
            }
        } finally {
            // Set in finally, so the map draws the track overlay from then on even when the query
            // throws.
            updateTask.trackChanged = true;
        }
    }
}

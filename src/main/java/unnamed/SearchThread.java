package unnamed;

import java.util.ArrayList;

/**
 * Runs one background job whose payload type depends on kind: 0 a TrackUpdateTask, 1 a
 * DeferredTask, anything else a query String for a Dispatcher.
 */
public final class SearchThread extends Thread {
    public final Object payload;
    public final byte kind;

    public SearchThread(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        var kind = this.kind;
        var payload = this.payload;
        switch (kind) {
            case 0: {
                var updateTask = (TrackUpdateTask) payload;
                try {
                    var trackDb = (TrackDatabase) TrackDatabase.defaultConfig.getInstance(updateTask.context);
                    var data = trackDb.buildTrackFromSegments();
                    ArrayList<GeoPoint2> lastSegWp;
                    if (data != null) {
                        ((TrackOverlay) updateTask.trackOverlay.getValue()).setTrack(data, updateTask.paint.getColor(), null);
                        // Track id 64558 is bound both here and in the statement below; args[1] is
                        // filled once the last stop id is known.
                        String[] args = {"64558", null};
                        var name = "SELECT Max(tpStopId) FROM tracksegments where track_id=?";
                        var stmt = trackDb.db.compileStatement(name);
                        stmt.bindLong(1, 64558L);
                        // Highest tpStopId of the track's segments; only points with a larger _id,
                        // the last segment, are loaded.
                        var maxSegIdx = stmt.simpleQueryForLong();
                        int level = Defaults2.logLevel;
                        var name2 = "track_id=? AND _id>?";
                        args[1] = String.valueOf(maxSegIdx);
                        lastSegWp = trackDb.queryPoints(name2, args);
                    } else {
                        var name = "track_id =?";
                        var args = new String[]{String.valueOf(64558L)};
                        lastSegWp = trackDb.queryPoints(name, args);
                    }
                    if (lastSegWp != null) {
                        var markerIcons = new MarkerIcons();
                        markerIcons.addMarkers(lastSegWp, updateTask);
                        // lastPoint is set only when at least two points were loaded.
                        if (lastSegWp.size() > 1) {
                            updateTask.lastPoint = (GeoPoint2) gg0.g0(lastSegWp);
                        }
                    }
                } finally {
                    // Set in finally so waiters see loading finished even when the query throws.
                    updateTask.loaded = true;
                }
                break;
            }
            case 1: {
                var task = (DeferredTask) payload;
                task.invoke();
                break;
            }
            default: {
                var queryJson = (String) payload;
                Dispatcher dispatcher = new Dispatcher(null);
                dispatcher.dispatch(queryJson);
                break;
            }
        }
    }

}

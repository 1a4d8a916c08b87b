package unnamed;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 6: reads the track that a details screen shows, its row (a TrackInfo) and its points (the
 * fragment's segment, -1 for all) as a ValuePair; either is null when the track is gone. A later
 * segment's points start where the earlier segments end (PreviewSource.startOffset).
 */
public final class TrackLoadTask implements Function2<CoroutineScope, Continuation<? super ValuePair>, Object> {
    private final TrackDatabase database;
    private final long trackId;
    private final TrackDetailsFragment fragment;

    public TrackLoadTask(TrackDatabase database, long trackId, TrackDetailsFragment fragment, Continuation<?> completion, int kind) {
        this.database = database;
        this.trackId = trackId;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super ValuePair> continuation) {
        FileNode info = database.getTrackById(trackId);
        int segment = fragment.segmentIndex;
        PreviewSource track = database.getTrack(segment, trackId);
        // Segment 0 starts at 0, and -1 means the whole track, so only later segments need an
        // offset.
        if (track != null && segment > 0) {
            PreviewSource whole = database.getTrack(-1, trackId);
            // Sums the lengths of the segments before this one. For example, segments of 1200 m
            // and 800 m put segment 2 at 2000 m. The size check stops the loop at the segments
            // that exist.
            for (int i = 0; i < segment && i < whole.segments.size(); i++) {
                ArrayList points = ((TrackSegment) whole.segments.get(i)).points;
                if (points != null) {
                    track.startOffset += GeoUtils.totalDistance(points);
                }
            }
        }
        // A row that is not a TrackInfo is passed on as null.
        return new ValuePair(info instanceof TrackInfo ? info : null, track);
    }
}

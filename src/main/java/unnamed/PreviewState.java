package unnamed;

import java.util.ArrayList;

/** The statistics of a track, computed from its points. */
public class PreviewState extends TrackStats {
    /** Where each segment starts along the track (SegmentMarker), in segment order. */
    public final ArrayList markers = new ArrayList();

    /**
     * Field initializers run before this body wherever they stand in the class, so segments and
     * defaultPoints already exist here.
     */
    public PreviewState(PreviewSource source) {
        long endTime = 0L;
        segments.addAll(source.segments);
        for (Object segment : source.segments) {
            ArrayList points = ((TrackSegment) segment).points;
            // Empty segments stay in segments but get no marker, so markers can be shorter than
            // segments and indices need not match.
            if (points == null || points.isEmpty()) {
                continue;
            }
            defaultPoints.addAll(points);
            // Taken before this segment's length is added: after segments of 1200 m and 800 m, the
            // second marker lies 1200 m past the first.
            markers.add(new SegmentMarker(distance));
            distance += GeoUtils.totalDistance(points);
            pointCount += points.size();
            for (Object item : points) {
                TrackHitArea point = (TrackHitArea) item;
                // Time 0 counts as unset: the first point with a nonzero time starts the track.
                if (startTime == 0L) {
                    startTime = point.time;
                }
                endTime = point.time;
                maxSpeed = Math.max(maxSpeed, point.speed);
            }
        }
        duration = endTime - startTime;
        // Per second, with times in milliseconds: a distance of 3000 over 600000 ms gives 5. No
        // duration gives 0 instead of dividing by zero.
        avgSpeed = duration > 0L ? distance / (duration / 1000.0) : 0.0;
        startOffset = source.startOffset;
    }

    /** The track's segments, and all its points in order (what a profile shows by default). */
    public final ArrayList segments = new ArrayList();
    public final ArrayList defaultPoints = new ArrayList();
    public ProfileOptions options;

    public PreviewState(PreviewSource source, ProfileOptions options) {
        this(source);
        this.options = options;
    }

    public final ArrayList getPoints() {
        return defaultPoints;
    }
}

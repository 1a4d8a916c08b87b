package unnamed;

import java.util.List;

import de.miberen.tilemapview.util.CoordinateUtils;

/**
 * A track's points prepared for walking along it: the distance from the start to each point, and
 * the time span from the first point's time (startTime) to the last.
 */
public final class WalkData {
    public final List<TrackHitArea> points;
    public final double[] distances;
    public final long startTime;
    public final long duration;

    public WalkData(List<TrackHitArea> points) {
        this.points = points;
        // Entry 0 stays 0 and each entry adds the step from the point before. For steps of 100 m
        // and 50 m the distances are 0, 100, 150.
        this.distances = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            distances[i] = distances[i - 1] + CoordinateUtils.distance(points.get(i - 1), points.get(i));
        }
        // An empty list gives a start time and duration of 0.
        this.startTime = points.isEmpty() ? 0L : points.get(0).time;
        this.duration = points.isEmpty() ? 0L : points.get(points.size() - 1).time - startTime;
    }

    /**
     * Fills out with the position at the distance from the start, between the two points around
     * it (before the first point: the first; past the last: the last).
     */
    public final void findPosition(double distance, ElevationInfo out) {
        int n = points.size();
        if (n == 0) {
            return;
        }
        int i = 1;
        // Stops at the first point whose distance reaches the one asked for. Past the end, i
        // reaches n and is clamped to n - 1 below.
        while (i < n && distances[i] < distance) {
            i++;
        }
        TrackHitArea b = points.get(Math.min(i, n - 1));
        TrackHitArea a = points.get(Math.max(Math.min(i, n - 1) - 1, 0));
        // With a single point, a and b are both point 0 and the span is 0.
        double span = distances[Math.min(i, n - 1)] - distances[Math.max(Math.min(i, n - 1) - 1, 0)];
        // A zero span, such as two points in the same place, takes b. With distances 100 and 150
        // and a distance of 120, f = 0.4.
        double f = span > 0.0 ? (distance - distances[Math.max(Math.min(i, n - 1) - 1, 0)]) / span : 1.0;
        // Clamping keeps distances before the first point or past the last at those points.
        f = Math.max(0.0, Math.min(1.0, f));
        out.point = new GeoPoint2(a.lat + (b.lat - a.lat) * f, a.lon + (b.lon - a.lon) * f);
        out.distance = Math.max(0.0, Math.min(distance, distances[n - 1]));
        out.time = a.time + Math.round((b.time - a.time) * f);
        out.altitude = a.altitude + (b.altitude - a.altitude) * f;
        // An altitude of exactly 0 at both ends counts as no altitude.
        out.hasAltitude = a.altitude != 0f || b.altitude != 0f;
        out.speed = (float) (a.speed + (b.speed - a.speed) * f);
        long dt = b.time - a.time;
        // Times are in ms, so this is the speed change per second. A zero or negative time step
        // gives 0.
        out.acceleration = dt > 0 ? (b.speed - a.speed) / (dt / 1000f) : 0f;
    }

    /** Fills out with the position passed at the time (clamped to the walk's time span). */
    public final void findPositionAtTime(long time, ElevationInfo out) {
        int n = points.size();
        if (n == 0) {
            return;
        }
        int i = 1;
        while (i < n && points.get(i).time < time) {
            i++;
        }
        int hi = Math.min(i, n - 1);
        int lo = Math.max(hi - 1, 0);
        long dt = points.get(hi).time - points.get(lo).time;
        double f = dt > 0 ? (double) (time - points.get(lo).time) / dt : 1.0;
        f = Math.max(0.0, Math.min(1.0, f));
        findPosition(distances[lo] + (distances[hi] - distances[lo]) * f, out);
    }

    /** Called back by the walk (SimpleCallback); null for none. */
    public Runnable callback;

    /** The walk's steps: one a second of its time span (the seekbar's range). */
    public final long getStepCount() {
        // Integer division drops the part second: 90500 ms gives 90 steps.
        return duration / 1000L;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Thins a line of points (Douglas-Peucker): keeps the ends, and every point farther than the
 * tolerance (metres) from the line the kept points draw.
 */
public final class PointReducer {
    public final PointMetric metric;
    /** A point standing for "no point" (not part of any line). */
    public final Object empty;
    public final byte kind;

    public PointReducer(PointMetric metric, Object empty, byte kind) {
        this.metric = metric;
        this.empty = empty;
        this.kind = kind;
    }

    public ArrayList simplify(float tolerance, List points) {
        int n = points.size();
        // With fewer than 3 points there is nothing between the ends to drop; a copy is returned.
        if (n < 3) {
            return new ArrayList(points);
        }
        boolean[] keep = new boolean[n];
        // The ends are always kept, so the result never has fewer than two points.
        keep[0] = keep[n - 1] = true;
        mark(points, 0, n - 1, tolerance, keep);
        ArrayList result = new ArrayList();
        for (int i = 0; i < n; i++) {
            if (keep[i]) {
                result.add(points.get(i));
            }
        }
        return result;
    }

    private void mark(List points, int first, int last, float tolerance, boolean[] keep) {
        double max = -1;
        int index = -1;
        for (int i = first + 1; i < last; i++) {
            // Every point must be a GeoPoint or the cast throws.
            double d = metric.distance((GeoPoint) points.get(i), (GeoPoint) points.get(first), (GeoPoint) points.get(last));
            if (d > max) {
                max = d;
                index = i;
            }
        }
        // index stays -1 when first and last are neighbours, which ends the recursion. A point
        // exactly at the tolerance is dropped.
        if (index >= 0 && max > tolerance) {
            keep[index] = true;
            // The split point ends one half and starts the other.
            mark(points, first, index, tolerance, keep);
            mark(points, index, last, tolerance, keep);
        }
    }
}

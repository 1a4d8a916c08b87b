package unnamed;

import java.util.Comparator;

/**
 * Orders points by their distance from a centre, nearest first.
 */
public final class PointSorter implements Comparator<FloatPoint> {
    public final FloatPoint center = new FloatPoint();

    @Override
    public int compare(FloatPoint a, FloatPoint b) {
        // center is shared and mutable: set it before sorting and leave it alone during a sort.
        return Double.compare(PointMath.distanceBetween(a, center), PointMath.distanceBetween(b, center));
    }
}

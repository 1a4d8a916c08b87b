package unnamed;

import android.graphics.RectF;

/**
 * Plane geometry of screen points.
 */
public final class PointMath {
    public final TileListPool sorterHolder = new TileListPool(PointSorter::new);

    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    public static double distanceBetween(FloatPoint a, FloatPoint b) {
        return distance(a.x, a.y, b.x, b.y);
    }

    public static boolean contains(RectF rect, FloatPoint p) {
        return rect.contains(p.x, p.y);
    }

    /** Whether segments a-b and c-d cross; out gets the crossing. */
    public static boolean intersect(FloatPoint a, FloatPoint b, FloatPoint c, FloatPoint d, FloatPoint out) {
        float rx = b.x - a.x;
        float ry = b.y - a.y;
        float sx = d.x - c.x;
        float sy = d.y - c.y;
        // Cross product of the two directions; zero when the segments are parallel, collinear or
        // one has no length, and those never count as crossing.
        float denominator = rx * sy - ry * sx;
        if (denominator == 0.0F) {
            return false;
        }
        // t is the crossing's fraction along a-b, u along c-d.
        float t = ((c.x - a.x) * sy - (c.y - a.y) * sx) / denominator;
        float u = ((c.x - a.x) * ry - (c.y - a.y) * rx) / denominator;
        // Both must lie in 0..1, so touching at an end point counts, while lines crossing beyond a
        // segment do not.
        if (t < 0.0F || t > 1.0F || u < 0.0F || u > 1.0F) {
            return false;
        }
        out.x = a.x + t * rx;
        out.y = a.y + t * ry;
        return true;
    }

    /** Whether segment a-b crosses an edge of the rectangle. */
    public static boolean intersectsRect(FloatPoint a, FloatPoint b, RectF rect) {
        // Only the edges are tested: a segment wholly inside the rectangle crosses none and gives
        // false.
        FloatPoint[] corners = new FloatPoint[4];
        float[][] xy = {{rect.left, rect.top}, {rect.right, rect.top}, {rect.right, rect.bottom}, {rect.left, rect.bottom}};
        for (int i = 0; i < 4; i++) {
            corners[i] = new FloatPoint();
            corners[i].x = xy[i][0];
            corners[i].y = xy[i][1];
        }
        FloatPoint out = new FloatPoint();
        for (int i = 0; i < 4; i++) {
            if (intersect(a, b, corners[i], corners[(i + 1) % 4], out)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The point at the angle on a circle of the radius around the origin, in screen axes: 0 degrees
     * is straight down, 180 straight up (so 180, 300 and 420 make an arrow pointing up).
     */
    public final void pointOnCircle(float angle, float radius, android.graphics.PointF out) {
        double rad = Math.toRadians(angle);
        // x from sin and y from cos, so 0 degrees points down the screen. E.g. radius 10 at 90
        // gives (10, 0), at 180 gives (0, -10).
        out.set((float) (radius * Math.sin(rad)), (float) (radius * Math.cos(rad)));
    }
}

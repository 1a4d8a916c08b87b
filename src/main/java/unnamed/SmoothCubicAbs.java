/*
 * Value holder for an SVG smooth cubic command in absolute coordinates: (x1, y1) is the second
 * control point and (x2, y2) the end point, since the first control point is mirrored.
 */
package unnamed;

/** SVG path command: smooth cubic curve (first control point mirrored) with absolute points. */
public final class SmoothCubicAbs {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public SmoothCubicAbs(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SmoothCubicAbs)) {
            return false;
        }
        SmoothCubicAbs o = (SmoothCubicAbs) other;
        // Compares with float ==, so 0.0 equals -0.0, and a NaN coordinate makes the result false.
        return x1 == o.x1 && y1 == o.y1 && x2 == o.x2 && y2 == o.y2;
    }

    @Override
    public int hashCode() {
        // Each field gets a power of 31 as its weight (1, 31, 961, 29791), in declaration order.
        return Float.hashCode(x1) * 1 + Float.hashCode(y1) * 31 + Float.hashCode(x2) * 961 + Float.hashCode(y2) * 29791;
    }
}

/*
 * Value holder for a quadratic curve whose control point and end point are offsets from the
 * current point, compared field by field.
 */
package unnamed;

/** SVG path command: quadratic curve with relative control and end points. */
public final class QuadRel {
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;

    public QuadRel(float dx1, float dy1, float dx2, float dy2) {
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof QuadRel)) {
            return false;
        }
        QuadRel o = (QuadRel) other;
        // Exact float comparison of all four offsets, with no tolerance.
        return dx1 == o.dx1 && dy1 == o.dy1 && dx2 == o.dx2 && dy2 == o.dy2;
    }

    @Override
    public int hashCode() {
        // Same weighting as QuadAbs: each field's hash times 1, 31, 961 or 29791, summed with int
        // overflow wrapping around.
        return Float.hashCode(dx1) * 1 + Float.hashCode(dy1) * 31 + Float.hashCode(dx2) * 961 + Float.hashCode(dy2) * 29791;
    }
}

/*
 * Holds the six offsets of one relative cubic curve command, measured from the current point as in
 * SVG, as an immutable value with field-wise equality.
 */
package unnamed;

/** SVG path command: cubic curve with relative control and end points. */
public final class CubicRel {
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;
    public final float dx3;
    public final float dy3;

    public CubicRel(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
        this.dx3 = dx3;
        this.dy3 = dy3;
    }

    @Override
    public boolean equals(Object other) {
        // A null or different type fails this check, so no exception is thrown.
        if (!(other instanceof CubicRel)) {
            return false;
        }
        CubicRel o = (CubicRel) other;
        // Uses float ==, so NaN offsets never compare equal.
        return dx1 == o.dx1 && dy1 == o.dy1 && dx2 == o.dx2 && dy2 == o.dy2 && dx3 == o.dx3 && dy3 == o.dy3;
    }

    @Override
    public int hashCode() {
        // The weights are powers of 31 from 1 to 31^5, and overflow wraps like any int arithmetic.
        return Float.hashCode(dx1) * 1 + Float.hashCode(dy1) * 31 + Float.hashCode(dx2) * 961 + Float.hashCode(dy2) * 29791 + Float.hashCode(dx3) * 923521 + Float.hashCode(dy3) * 28629151;
    }
}

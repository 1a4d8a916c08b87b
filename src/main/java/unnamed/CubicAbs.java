/*
 * Holds the six absolute coordinates of one cubic curve command as an immutable value with
 * field-wise equality.
 */
package unnamed;

/** SVG path command: cubic curve with absolute control and end points. */
public final class CubicAbs {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;
    public final float x3;
    public final float y3;

    public CubicAbs(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    @Override
    public boolean equals(Object other) {
        // A null or different type fails this check, so no exception is thrown.
        if (!(other instanceof CubicAbs)) {
            return false;
        }
        CubicAbs o = (CubicAbs) other;
        // Uses float ==, so NaN coordinates never compare equal.
        return x1 == o.x1 && y1 == o.y1 && x2 == o.x2 && y2 == o.y2 && x3 == o.x3 && y3 == o.y3;
    }

    @Override
    public int hashCode() {
        // The weights are successive powers of 31 (31, 961, 29791, 923521, 28629151), and int
        // overflow simply wraps.
        return Float.hashCode(x1) * 1 + Float.hashCode(y1) * 31 + Float.hashCode(x2) * 961 + Float.hashCode(y2) * 29791 + Float.hashCode(x3) * 923521 + Float.hashCode(y3) * 28629151;
    }
}

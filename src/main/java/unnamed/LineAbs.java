/*
 * An absolute line-to command compared by value: two are equal when x and y match by float ==, and
 * the hash adds x's hash to 31 times y's.
 */
package unnamed;

/** SVG path command: line to an absolute point. */
public final class LineAbs {
    public final float x;
    public final float y;

    public LineAbs(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LineAbs)) {
            return false;
        }
        LineAbs o = (LineAbs) other;
        return x == o.x && y == o.y;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(x) * 1 + Float.hashCode(y) * 31;
    }
}

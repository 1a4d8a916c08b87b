/*
 * A relative line-by command compared by value: equal when dx and dy match by float ==, hashed as
 * dx's hash plus 31 times dy's.
 */
package unnamed;

/** SVG path command: line by dx, dy. */
public final class LineRel {
    public final float dx;
    public final float dy;

    public LineRel(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LineRel)) {
            return false;
        }
        LineRel o = (LineRel) other;
        return dx == o.dx && dy == o.dy;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(dx) * 1 + Float.hashCode(dy) * 31;
    }
}

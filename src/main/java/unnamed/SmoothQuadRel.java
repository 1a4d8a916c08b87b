package unnamed;

/** SVG path command: smooth quadratic curve (control point mirrored) by dx, dy. */
public final class SmoothQuadRel {
    /**
     * The offset of the end point from the current point; no control point is stored.
     */
    public final float dx;
    public final float dy;

    public SmoothQuadRel(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SmoothQuadRel)) {
            return false;
        }
        SmoothQuadRel o = (SmoothQuadRel) other;
        return dx == o.dx && dy == o.dy;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(dx) * 1 + Float.hashCode(dy) * 31;
    }
}

package unnamed;

/** SVG path command: smooth quadratic curve (control point mirrored) to an absolute point. */
public final class SmoothQuadAbs {
    /**
     * Only the end point is stored; the control point comes from mirroring the previous one.
     */
    public final float x;
    public final float y;

    public SmoothQuadAbs(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SmoothQuadAbs)) {
            return false;
        }
        SmoothQuadAbs o = (SmoothQuadAbs) other;
        return x == o.x && y == o.y;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(x) * 1 + Float.hashCode(y) * 31;
    }
}

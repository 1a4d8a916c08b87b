package unnamed;

/** SVG path command: vertical line to an absolute y. */
public final class VerticalAbs {
    public final float y;

    public VerticalAbs(float y) {
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof VerticalAbs)) {
            return false;
        }
        VerticalAbs o = (VerticalAbs) other;
        // Compared with ==, so a NaN y is never equal, not even to itself.
        return y == o.y;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(y) * 1;
    }
}

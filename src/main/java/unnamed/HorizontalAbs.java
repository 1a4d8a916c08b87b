/*
 * Immutable absolute horizontal line-to, compared by x with == and hashed with Float.hashCode(x).
 * Multiplying by 1 leaves that hash unchanged.
 */
package unnamed;

/** SVG path command: horizontal line to an absolute x. */
public final class HorizontalAbs {
    public final float x;

    public HorizontalAbs(float x) {
        this.x = x;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof HorizontalAbs)) {
            return false;
        }
        HorizontalAbs o = (HorizontalAbs) other;
        return x == o.x;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(x) * 1;
    }
}

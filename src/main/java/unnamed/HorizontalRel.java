/*
 * Immutable relative horizontal line-to, compared by dx with == and hashed with
 * Float.hashCode(dx). Multiplying by 1 leaves that hash unchanged.
 */
package unnamed;

/** SVG path command: horizontal line by dx. */
public final class HorizontalRel {
    public final float dx;

    public HorizontalRel(float dx) {
        this.dx = dx;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof HorizontalRel)) {
            return false;
        }
        HorizontalRel o = (HorizontalRel) other;
        return dx == o.dx;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(dx) * 1;
    }
}

/*
 * Holds a relative vertical-line offset as a value, compared and hashed on dy.
 */
package unnamed;

/** SVG path command: vertical line by dy. */
public final class VerticalRel {
    public final float dy;

    public VerticalRel(float dy) {
        this.dy = dy;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof VerticalRel)) {
            return false;
        }
        VerticalRel o = (VerticalRel) other;
        return dy == o.dy;
    }

    @Override
    public int hashCode() {
        // Float.hashCode works on the float's bits; multiplying by 1 leaves it unchanged.
        return Float.hashCode(dy) * 1;
    }
}

/*
 * An immutable relative move-by path command whose equality compares both offsets exactly.
 */
package unnamed;

/** SVG path command: move by dx, dy. */
public final class MoveRel {
    public final float dx;
    public final float dy;

    public MoveRel(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MoveRel)) {
            return false;
        }
        MoveRel o = (MoveRel) other;
        return dx == o.dx && dy == o.dy;
    }

    @Override
    public int hashCode() {
        // Weights dx by 1 and dy by 31, so swapped offsets usually hash differently.
        return Float.hashCode(dx) * 1 + Float.hashCode(dy) * 31;
    }
}

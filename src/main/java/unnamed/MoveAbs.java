/*
 * An immutable absolute move-to path command whose equality compares both coordinates exactly.
 */
package unnamed;

/** SVG path command: move to an absolute point. */
public final class MoveAbs {
    public final float x;
    public final float y;

    public MoveAbs(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MoveAbs)) {
            return false;
        }
        MoveAbs o = (MoveAbs) other;
        return x == o.x && y == o.y;
    }

    @Override
    public int hashCode() {
        // Weights x by 1 and y by 31, so swapped coordinates usually hash differently.
        return Float.hashCode(x) * 1 + Float.hashCode(y) * 31;
    }
}

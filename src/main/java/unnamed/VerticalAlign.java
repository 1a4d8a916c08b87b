package unnamed;

/** Where a child sits vertically in its row: a bias from -1 (top) to 1 (bottom). */
public final class VerticalAlign {
    public static final VerticalAlign TOP = new VerticalAlign(-1f);
    public static final VerticalAlign DEFAULT = new VerticalAlign(0f);
    public static final VerticalAlign BOTTOM = new VerticalAlign(1f);

    public final float bias;

    public VerticalAlign(float bias) {
        this.bias = bias;
    }

    /** The offset of a child of the given height in the given space. */
    public int align(int size, int space) {
        // Example: size 20 and space 100 give 40 at bias 0, 80 at bias 1 and 0 at bias -1. A child
        // taller than the space gets a negative offset.
        return Math.round((space - size) / 2f * (1f + bias));
    }
}

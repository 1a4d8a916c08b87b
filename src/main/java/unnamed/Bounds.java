package unnamed;

/**
 * A box on screen: the float edges that the layout comparators sort by, and the integer origin and
 * size that a popup is placed with.
 */
public final class Bounds {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public int x;
    public int y;
    public int width;
    public int height;

    public Bounds() {
    }

    /**
     * x, y, width and height stay 0; they are not derived from the edges.
     */
    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

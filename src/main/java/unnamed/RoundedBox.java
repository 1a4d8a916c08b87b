package unnamed;

/**
 * A rectangle with rounded corners: the four edges (left, top, right, bottom) and each corner's
 * radius packed as (x << 32) | y of the float bits.
 */
public final class RoundedBox {
    /**
     * All zeros: edges at 0 and no corner radius, so a plain rectangle.
     */
    public static final RoundedBox RECTANGLE = new RoundedBox(0f, 0f, 0f, 0f, 0L, 0L, 0L, 0L);

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    /**
     * 0L is a zero radius on both axes, since 0f's bits are all zero.
     */
    public final long topLeft;
    public final long topRight;
    public final long bottomRight;
    public final long bottomLeft;

    public RoundedBox(float left, float top, float right, float bottom, long topLeft, long topRight, long bottomRight, long bottomLeft) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }
}

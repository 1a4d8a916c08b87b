package unnamed;

/** A point or offset in the plane. */
public final class Vector2 {
    /**
     * Both coordinates are fixed at construction, so a moved point is a new instance.
     */
    public final double x;
    public final double y;

    public Vector2(double x, double y) {
        this.x = x;
        this.y = y;
    }
}

package unnamed;

/**
 * A direction arrow's bar across the route: its two ends.
 */
public final class ArrowOutline {
    public final GeoPoint2 left;
    public final GeoPoint2 right;

    /**
     * Both ends are held as given, not copied.
     */
    public ArrowOutline(GeoPoint2 left, GeoPoint2 right) {
        this.left = left;
        this.right = right;
    }
}

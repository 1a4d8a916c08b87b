package unnamed;

/**
 * The point of a line or measurement found under a touch, and its index in the line.
 */
public final class HitResult {
    public final int index;
    public final GeoPoint2 point;

    public HitResult(int index, GeoPoint2 point) {
        this.index = index;
        this.point = point;
    }
}

package unnamed;

/**
 * A projected point, in pixels of the 256 px world at zoom 0 (x from the west, y from the north).
 */
public final class CornerPoint {
    public double x;
    public double y;
}

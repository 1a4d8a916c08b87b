package unnamed;

/** A point in a plane (metres). */
public final class PlanarPoint {
    public final double x;
    public final double y;

    public PlanarPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}

package unnamed;

/**
 * A pair of doubles: pixel or projected x/y, or longitude (x) and latitude (y).
 */
public class CornerPoint {
    public double x;
    public double y;

    @Override
    public String toString() {
        // x comes first, so a longitude/latitude point reads lon,lat.
        return x + "," + y;
    }
}

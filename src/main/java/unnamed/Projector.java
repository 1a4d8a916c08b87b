package unnamed;

/** Turns a position in a file's coordinate system (x east, y north) into degrees. */
public interface Projector {
    /**
     * The result goes into out, overwriting its coordinates; nothing is returned.
     */
    void project(double x, double y, GeoPoint out);
}

package unnamed;

/** Caches the outline of a shape for the size being drawn. */
public final class MeasureHelper {
    /**
     * Held as Object so any outline type fits; null until set.
     */
    public Object outline;
    public Shape shape;

    /** A shape that gives its outline for a size and layout direction. */
    public interface Shape {
        Object createOutline(long size, int layoutDirection, MeasureScope scope);
    }
}

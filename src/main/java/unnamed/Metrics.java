package unnamed;

/** The offset a shape's corners are shifted by. */
public interface Metrics {
    /**
     * The distance each corner is moved.
     */
    float getOffset();
}

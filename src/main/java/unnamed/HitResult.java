package unnamed;

/**
 * The point of a line or measurement found under a touch, and its index in the line.
 */
public final class HitResult {
    /**
     * Both fields are fixed at construction.
     */
    public final int index;
    public final Object item;

    public HitResult(int index, Object item) {
        this.index = index;
        this.item = item;
    }
}

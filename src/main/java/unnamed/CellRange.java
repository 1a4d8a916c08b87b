package unnamed;

/**
 * A tile column (x) and row (y).
 */
public final class CellRange {
    /**
     * long rather than int; both start at 0 until set.
     */
    public long x;
    public long y;
}

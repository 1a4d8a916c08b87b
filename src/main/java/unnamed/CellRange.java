package unnamed;

/**
 * A tile cell (column x, row y counted from the north-west).
 */
public final class CellRange {
    public long x;
    public long y;

    public CellRange() {
    }

    public CellRange(long x, long y) {
        this.x = x;
        this.y = y;
    }
}

package unnamed;

import android.graphics.Matrix;

/**
 * A tile wanted on screen: column, row, zoom level and the matrix it is drawn with.
 */
public final class TileKey {
    public long x;
    public long y;
    public int zoom;
    /**
     * The matrix takes no part in equals or hashCode, so keys that differ only in their matrix are
     * the same tile.
     */
    public final Matrix matrix = new Matrix();

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TileKey)) {
            return false;
        }
        TileKey that = (TileKey) other;
        return x == that.x && y == that.y && zoom == that.zoom;
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(x) * 31 + Long.hashCode(y)) * 31 + zoom;
    }
}

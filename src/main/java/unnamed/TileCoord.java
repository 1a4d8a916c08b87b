package unnamed;

/**
 * A tile's column, row and zoom level.
 */
public final class TileCoord {
    public long x;
    public long y;
    /**
     * Rows count from the top. TileMath.tmsRow gives the row counted from the bottom.
     */
    public int zoom;
}

package unnamed;

/**
 * The projected bounds of a tile of a projection's tile grid (2^zoom tiles a side).
 */
public final class TileBoundsCalculator {
    public final CornerPoint topLeft = new CornerPoint();
    public final CornerPoint bottomRight = new CornerPoint();

    public void computeBounds(long x, long y, int zoom, MapProjectionInfo projection, TileMatrixSetBounds out) {
        projection.pixelToProjected(x, y, zoom, 1, topLeft);
        // The bottom-right corner is the top-left corner of tile (x+1, y+1), so neighbouring tiles
        // share their edges exactly.
        projection.pixelToProjected(x + 1, y + 1, zoom, 1, bottomRight);
        out.minX = topLeft.x;
        // The top-left corner gives minX and maxY, so projected y is taken to grow upwards.
        out.maxY = topLeft.y;
        out.maxX = bottomRight.x;
        out.minY = bottomRight.y;
    }

    public void calculate(long x, long y, int zoom, MapProjectionInfo projection, TileMatrixSetBounds out) {
        computeBounds(x, y, zoom, projection, out);
    }
}

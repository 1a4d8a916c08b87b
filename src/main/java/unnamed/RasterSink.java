package unnamed;

/**
 * Receives the cells that ShapeRasterizer enumerates.
 */
public interface RasterSink {
    boolean isCancelled();

    void beginZoomLevel(int zoom, long minX, long maxX, long minY, long maxY);

    /**
     * The zoom comes with each cell, so a sink need not track the current level itself.
     */
    void addCell(int zoom, long x, long y);

    void finish();
}

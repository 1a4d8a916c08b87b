package unnamed;

/**
 * A source of tile URLs, as the tile loaders ask it.
 */
public interface TileUrlSource {
    /**
     * Zoom comes first here, unlike TileSource, which takes x, y and then zoom.
     */
    String getTileUrl(int zoomLevel, long x, long y);

    int getIndex();

    String getServiceBase();

    int getPadding(int zoom);

    int getPaddingX(int zoom);

    String getServiceName();

    String getSuffix();
}

package unnamed;

/**
 * Gives the URL of a tile; null when the source cannot fetch that tile.
 */
public interface TileSource {
    /**
     * Callers must check for null before fetching the tile.
     */
    String getTileUrl(long x, long y, int zoom);
}

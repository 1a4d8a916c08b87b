package unnamed;

/**
 * Source that reads tiles from the local cache only, so it has no URL for any tile.
 */
public final class CacheTileSource implements TileSource {
    public final LayerCacheChecker checker;

    public CacheTileSource(LayerCacheChecker checker) {
        this.checker = checker;
    }

    @Override
    public String getTileUrl(long x, long y, int zoom) {
        // Always null, because no tile from this source has a URL to fetch.
        return null;
    }
}

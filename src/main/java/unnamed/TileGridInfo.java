package unnamed;

/**
 * Tile counts of a view size: tiles on screen, tiles the provider keeps, tiles the renderer keeps.
 */
public final class TileGridInfo {
    public final int tileCount;
    public final int providerCacheSize;
    public final int maxTiles;

    public TileGridInfo(int tileCount, int providerCacheSize, int maxTiles) {
        this.tileCount = tileCount;
        this.providerCacheSize = providerCacheSize;
        this.maxTiles = maxTiles;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TileGridInfo)) {
            return false;
        }
        TileGridInfo that = (TileGridInfo) other;
        // This is value equality over all three counts, so two view sizes with the same counts
        // compare equal.
        return tileCount == that.tileCount && providerCacheSize == that.providerCacheSize && maxTiles == that.maxTiles;
    }

    @Override
    public int hashCode() {
        // This matches equals. For example, (4, 8, 16) hashes to (4*31 + 8)*31 + 16 = 4108.
        return (tileCount * 31 + providerCacheSize) * 31 + maxTiles;
    }
}

package unnamed;

/**
 * The tile provider of layers marked experimental.
 */
public final class StreamTileProvider extends CacheCheckParams {
    /**
     * The tiles pass to CacheCheckParams unchanged, and this class adds nothing else.
     */
    public StreamTileProvider(PointList tiles) {
        super(tiles);
    }
}

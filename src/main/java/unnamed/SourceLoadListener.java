package unnamed;

/** Told when a tile source can't be loaded. */
public interface SourceLoadListener {
    /**
     * Called for a source that fails; onReady is called for one that loads.
     */
    void onLoadFailed(TileJsonSource source, LoadError error, Exception cause);

    /** The source's TileJSON was loaded and written to the local path. */
    void onReady(TileJsonSource source, String localPath);
}

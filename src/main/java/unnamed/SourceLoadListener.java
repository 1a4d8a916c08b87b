package unnamed;

/** Told when a tile source can't be loaded. */
public interface SourceLoadListener {
    void onLoadFailed(TileJsonSource source, LoadError error, Exception cause);
}

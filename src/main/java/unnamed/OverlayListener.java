package unnamed;

/**
 * Told when a layer needs its overlay reloaded.
 */
public interface OverlayListener {

    /** A layer's tile cache was checked; error is null when the check succeeded. */
    default void onCacheInfo(BaseSMMTileCacheInfo info, String error) {
    }

    /** A layer got ready (error null) or not, with the reason (a LoadError) and a message. */
    default void onPrepared(com.miberen.mapapp.TiledMapLayer layer, Object error, String message) {
    }
}

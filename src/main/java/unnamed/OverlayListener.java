package unnamed;

/**
 * Told when a layer needs its overlay reloaded.
 */
public interface OverlayListener {

    /** A layer's tile cache was checked; error is null when the check succeeded. */
    default void onCacheInfo(BaseSMMTileCacheInfo info, String error) {
    }
}

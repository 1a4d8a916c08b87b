package unnamed;

/** Shared state of the image caches. */
public final class CacheUtils {
    /** Builds cache keys on the main thread. */
    public static final StringBuilder keyBuilder = new StringBuilder();

    /**
     * No instances. A StringBuilder is not synchronized, which is why the shared builder stays on
     * the main thread.
     */
    private CacheUtils() {
    }
}

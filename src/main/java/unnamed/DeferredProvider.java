package unnamed;

/** A provider set later, once (DispatchRunnable kind 6); a waiting handler is handed it. */
public final class DeferredProvider {
    public static final ValueProvider EMPTY_PROVIDER = () -> null;
    public DeferredHandler handler;
    /**
     * Starts as EMPTY_PROVIDER, which yields null, so a read before the set never meets a null
     * provider.
     */
    public ValueProvider delegate = EMPTY_PROVIDER;
}

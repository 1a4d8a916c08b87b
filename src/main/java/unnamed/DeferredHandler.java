package unnamed;

/** Waits for a DeferredProvider's provider. */
public interface DeferredHandler {
    /**
     * Handed the provider that a DeferredProvider was given.
     */
    void handle(ValueProvider provider);
}

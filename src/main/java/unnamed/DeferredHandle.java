package unnamed;

/**
 * A result that is waited for (DispatchTask kind 17).
 */
public interface DeferredHandle {
    /**
     * Returns the awaited result; how it waits depends on the implementation.
     */
    Object await();
}

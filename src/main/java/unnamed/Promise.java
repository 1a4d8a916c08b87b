package unnamed;

/** The pending answer of a javascript call. */
public interface Promise {
    /**
     * Fails the pending call with this error.
     */
    void reject(Throwable error);
}

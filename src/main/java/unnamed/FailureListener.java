package unnamed;

/** Hears that a background load failed. */
public interface FailureListener {
    /**
     * exc is the exception the background load ended with.
     */
    void onError(Exception exc);
}

package unnamed;

/** Told an error message. */
public interface ErrorListener {
    /**
     * Gets the message only, not any exception it came from.
     */
    void onError(String message);
}

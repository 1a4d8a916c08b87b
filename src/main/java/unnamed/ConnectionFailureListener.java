package unnamed;

/** Told that connecting to a service failed. */
public interface ConnectionFailureListener {
    /**
     * Receives the status of the failed attempt; its code says why it failed.
     */
    void onConnectionFailed(ConnectionStatus status);
}

package unnamed;

/** Kind 1: clears the BoundServiceClient's binder once its service is disconnected. */
public final class ConnectionRunnable implements Runnable {
    public final ServiceConnectionImpl connection;
    public final byte kind;

    public ConnectionRunnable(ServiceConnectionImpl connection, byte kind) {
        this.connection = connection;
        this.kind = kind;
    }

    /**
     * Ignores kind and always clears the binder; the cast throws unless the target is a
     * BoundServiceClient.
     */
    @Override
    public void run() {
        ((BoundServiceClient) connection.target).binder = null;
    }
}

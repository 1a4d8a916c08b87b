package unnamed;

/** Kind 26: drops the binder of the connection's LmdServiceConnectionManager once disconnected. */
public final class EventRunnable implements Runnable {
    public final ServiceConnectionImpl connection;
    public final byte kind;

    public EventRunnable(ServiceConnectionImpl connection, byte kind) {
        this.connection = connection;
        this.kind = kind;
    }

    /**
     * kind is not read; target must be an LmdServiceConnectionManager or the cast throws.
     */
    @Override
    public void run() {
        ((LmdServiceConnectionManager) connection.target).binder = null;
    }
}

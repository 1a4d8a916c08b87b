package unnamed;

/** The outcome of connecting to a service: status 0 is success. */
public final class ConnectionStatus {
    /**
     * 0 means success; any other value names the failure.
     */
    public final int statusCode;

    public ConnectionStatus(int statusCode) {
        this.statusCode = statusCode;
    }
}

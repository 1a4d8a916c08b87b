package unnamed;

/** Reads an HTTP/2 connection's frames and applies the peer's settings (DispatchedLambda kind 19). */
public final class ConnectionReader {
    /**
     * Typed as Object, but the constructor only accepts an Http2Connection.
     */
    public final Object connection;

    public ConnectionReader(Http2Connection connection) {
        this.connection = connection;
    }
}

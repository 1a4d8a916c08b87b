package unnamed;

/**
 * Roles of the merged CompositeAdapter: a service client's connection outcome, a remote call on a
 * service client, and the result of a permission request.
 */
public interface Handler {
    /**
     * Each method serves one of the three roles named above.
     */
    void handleResult(ConnectionStatus result);

    void accept(Object client, Object callback);

    void deliverPermissionResult(Object result);
}

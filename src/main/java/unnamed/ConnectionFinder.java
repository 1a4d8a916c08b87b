package unnamed;

/** Finds a connection for a call over the routes of its client. */
public interface ConnectionFinder {
    /**
     * Returns the connection found for the call, searching its client's routes.
     */
    okhttp3.Connection execute();

    /**
     * The client whose routes the search goes over.
     */
    RealClient getClient();
}

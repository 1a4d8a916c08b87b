package unnamed;

/**
 * A client's connection to the long-running task service (ServiceConnectionImpl kind 2): the
 * service once bound, the callback registered with it and the listener told when it is bound.
 */
public final class TaskServiceConnector {
    public Object service;
    public Object callback;
    public Object listener;
    public boolean bound;
}

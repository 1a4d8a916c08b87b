package unnamed;

/** A binding to a service in this process (ServiceConnectionImpl kind 0): its listener and state. */
public final class ServiceBinding {
    public Object listener;
    /**
     * True while bound. listener is the object the binding reports to.
     */
    public boolean bound;
}

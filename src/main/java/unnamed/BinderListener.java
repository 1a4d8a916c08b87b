package unnamed;

/** A listener of a service in this process; it keeps the binder it was registered through. */
public class BinderListener {
    /**
     * Null until something assigns it.
     */
    public LocalServiceBinder binder;
}

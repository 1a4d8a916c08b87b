package unnamed;

/** The tracking service's state as its observers get it: whether a recording or navigation is active. */
public final class ServiceState {
    /**
     * True while a recording or a navigation runs.
     */
    public final boolean active;

    public ServiceState(boolean active) {
        this.active = active;
    }
}

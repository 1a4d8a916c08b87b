package unnamed;

/** Hands an event on to its listeners (DispatchRunnable3's last kind posts it). */
public interface EventDispatcher {
    /**
     * code says which event; info carries the data listeners receive.
     */
    void dispatch(int code, EventInfo info);
}

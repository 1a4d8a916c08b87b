package unnamed;

/** Refreshed when the broadcast it listens to arrives. */
public interface RefreshTrigger {
    /**
     * Takes no arguments, so nothing from the broadcast is passed on.
     */
    void refresh();
}

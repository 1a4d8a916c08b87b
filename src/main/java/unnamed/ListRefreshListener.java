package unnamed;

/** Hears a pull to refresh. */
public interface ListRefreshListener {
    /**
     * Called on each pull to refresh, with no details of the gesture.
     */
    void onRefresh();
}

package unnamed;

/** A screen that lists the long-running tasks and reloads them when the service reports a change. */
public interface TaskHost extends TaskServiceListener {
    void refresh();

    /**
     * Binding the service reloads the list once, as a change would.
     */
    @Override
    default void onServiceBound() {
        refresh();
    }
}

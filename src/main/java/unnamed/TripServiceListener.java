package unnamed;

/**
 * Hears the tracking service's binder once a screen's {@link PositionTracker} is bound to it.
 */
public interface TripServiceListener {
    /**
     * The other two methods have empty defaults, so a listener has to supply only this one.
     */
    void onServiceConnected(TripServiceBinder service);

    /** Recording started in the given state. */
    default void onStarted(int state) {
    }

    /** Recording stopped for the given reason. */
    default void onStopped(int reason) {
    }
}

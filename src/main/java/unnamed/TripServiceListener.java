package unnamed;

/**
 * Hears the tracking service's binder once a screen's {@link PositionTracker} is bound to it.
 */
public interface TripServiceListener {
    void onServiceConnected(TripServiceBinder service);
}

package unnamed;

/**
 * Told when the trip (tracking) state changes: started, paused, continued or stopped.
 */
public interface TrackListener {
    /**
     * The call carries no state; the same call serves start, pause, continue and stop.
     */
    void onTripStateChanged();
}

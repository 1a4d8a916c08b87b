package unnamed;

/** Told when the broadcast it listens to arrives. */
public interface BroadcastTarget {
    /**
     * Carries no data; a target reads what it needs for itself.
     */
    void onBroadcastReceived();
}

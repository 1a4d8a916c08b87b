package unnamed;

/**
 * Hears a tick carrying a long: the manage-layers list calls its host with the id of the clicked
 * layer.
 */
public interface Ticker {
    /**
     * A primitive long, so ids pass without boxing.
     */
    void onTick(long value);
}

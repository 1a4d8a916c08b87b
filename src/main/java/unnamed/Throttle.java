package unnamed;

/** Told each time a batch of samples changes. */
public interface Throttle {
    /**
     * Takes no arguments; it only signals that the samples changed.
     */
    void update();
}

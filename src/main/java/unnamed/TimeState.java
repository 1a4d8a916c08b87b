package unnamed;

/**
 * The time elapsed on a clock, taken when DispatchTask kind 22 runs (0 without a clock).
 */
public final class TimeState {
    public TimeSource source;
    /**
     * This is in milliseconds of source's clock and stays 0 when no source is set.
     */
    public long elapsed;
}

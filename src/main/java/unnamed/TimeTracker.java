package unnamed;

/**
 * The time a route takes at a speed (totalTime, ms) and the arrival it gives when setting off now.
 */
public final class TimeTracker {
    public final byte kind;
    public long totalTime;

    public TimeTracker(byte kind) {
        this.kind = kind;
    }

    /** The arrival time (ms since 1970) when setting off now for a trip of the duration. */
    public final long estimate(long duration) {
        // The result is wall-clock time. For example, a duration of 600000 gives now plus ten
        // minutes.
        return System.currentTimeMillis() + duration;
    }
}

package unnamed;

/** Statistics of a tracking session; active while the session runs. */
public final class SessionStats {
    public boolean active;
    /** When the session began, how long it ran, and whether that is a time or another delta. */
    public long startTime;
    public long duration;
    public DeltaType type;
    /** The estimated remaining value (a route's time, TimeTracker.estimate), -1 when unknown. */
    public long estimatedValue;
    public StatsMode mode;
}

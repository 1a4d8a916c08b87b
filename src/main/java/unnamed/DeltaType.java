package unnamed;

/** What a session's delta measures (SessionStats.type). */
public enum DeltaType {
    /**
     * Declaration order fixes ordinal(): TimeDelta is 0 and SpeedAvg is 1.
     */
    TimeDelta,
    /** A route's estimated time from the average speed (RouteDetailsFragment). */
    SpeedAvg
}

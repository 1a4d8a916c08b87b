package unnamed;

/** What a session's delta measures (SessionStats.type). */
public enum DeltaType {
    TimeDelta
}

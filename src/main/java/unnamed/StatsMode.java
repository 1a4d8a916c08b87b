package unnamed;

/** How a session's statistics are shown (SessionStats.mode). */
public enum StatsMode {
    /**
     * This is the only constant, so any non-null mode is NORMAL.
     */
    NORMAL
}

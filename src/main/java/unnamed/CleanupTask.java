package unnamed;

/** Deletes the files whose names start with a pattern, counting them, until cancelled. */
public final class CleanupTask {
    public final String pattern;
    public int deletedCount;
    /**
     * volatile, so a cancel set on another thread is seen by the running task.
     */
    public volatile boolean cancelled;

    public CleanupTask(String pattern) {
        this.pattern = pattern;
    }
}

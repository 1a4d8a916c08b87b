package unnamed;

/** A reporter's background step (kind 10: the reporter is set up and starts reporting). */
public final class TaskRunnable implements Runnable {
    public final CsiReporter reporter;
    public final byte kind;

    public TaskRunnable(CsiReporter reporter, byte kind) {
        this.reporter = reporter;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The reporter sends nothing until a report is queued; the setup has nothing else to do.
    }
}

package unnamed;

/**
 * Polls for work: each poll advances by {@link #step}; it has finished once nothing is pending
 * between its deadline and the poll clock.
 */
public abstract class Poller {
    /**
     * finished, step and deadline are plain fields. Nothing here keeps them consistent with each
     * other.
     */
    public boolean finished;
    public long step;
    public long deadline;

    /** Looks for new work. */
    public abstract void update();

    /** Whether work is pending between the deadline and the limit. */
    public abstract boolean isPending(long deadline, long limit);
}

package unnamed;

/**
 * Queued entries that DispatchTask kind 27 drains, one drain at a time.
 */
public final class TaskQueue {
    public final Object lock = new Object();
    public final MutableVector queue = new MutableVector();
    public boolean running;
    public boolean pending;

    /** More entries came while draining; the flag is taken. */
    public boolean hasPending() {
        synchronized (lock) {
            boolean p = pending;
            // Read and cleared under the lock, so only one caller takes each pending signal.
            pending = false;
            return p;
        }
    }
}

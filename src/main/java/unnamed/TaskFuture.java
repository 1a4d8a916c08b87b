package unnamed;

/** A future that runs its task when executed. */
public final class TaskFuture extends ListenableTask implements Runnable {
    public TaskFutureCallable task;

    @Override
    public void run() {
        TaskFutureCallable t = task;
        if (t != null) {
            t.run();
        }
        // Cleared after running, so running again does nothing.
        task = null;
    }
}

package unnamed;

/** Runs the callable of a task future and completes that future with its outcome. */
public final class TaskFutureCallable implements Runnable {
    public final TaskFuture owner;
    public final FutureCallable callable;

    public TaskFutureCallable(TaskFuture owner, FutureCallable callable) {
        this.owner = owner;
        this.callable = callable;
    }

    @Override
    public void run() {
        // A future already completed or cancelled is not run.
        if (owner.isDone()) {
            return;
        }
        try {
            owner.set(callable.call());
        } catch (Throwable t) {
            owner.setException(t);
        }
    }
}

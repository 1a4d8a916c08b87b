package unnamed;

import java.util.concurrent.Executor;

/** Runs a task at once on the calling thread. */
public enum DirectExecutorKind implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        // Exceptions from the task reach the caller; nothing is queued or put off.
        command.run();
    }
}

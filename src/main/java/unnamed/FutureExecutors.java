package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** Executors for futures' listeners. */
public final class FutureExecutors {
    private FutureExecutors() {
    }

    /** The executor, but a listener it rejects fails the future instead of being lost. */
    public static Executor rejectionPropagating(Executor executor, ListenableTask future) {
        // The direct executor runs commands inline and is returned unwrapped.
        if (executor == DirectExecutorKind.INSTANCE) {
            return executor;
        }
        return command -> {
            try {
                executor.execute(command);
            } catch (RejectedExecutionException e) {
                // The rejection is recorded on the future, so its failure becomes visible there.
                future.setException(e);
            }
        };
    }
}

package unnamed;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

/** Runs a named block on a task queue. */
public final class TaskQueueExtensions {
    public static void execute(Executor queue, String name, Function0<?> block) {
        // The block's result is discarded; the queue decides when it runs.
        queue.execute(block::invoke);
    }
}

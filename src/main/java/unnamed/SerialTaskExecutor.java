/*
 * Queues commands under one lock and hands them to the wrapped executor one at a time, keeping the
 * task it handed on in active.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one after another on the given executor (DispatchRunnable kind 1 starts the next). */
public final class SerialTaskExecutor implements Executor {
    public final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialTaskExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (tasks) {
            tasks.add(new DispatchRunnable(this, command, (byte) 1));
            // A non-null active means a task is already out, so the new one waits in the queue.
            if (active == null) {
                scheduleNext();
            }
        }
    }

    public void scheduleNext() {
        synchronized (tasks) {
            // On an empty queue poll gives null, which clears active so the next execute starts at
            // once.
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }
}

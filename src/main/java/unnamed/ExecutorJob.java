/*
 * Queued job that hands its work to an Executor. It reports flags 0 and priority -1, and when run
 * it wraps its callback and itself into a runnable.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ExecutorJob extends QueuedJob {
    public final ResultCallback callback;
    public final RequestFetcher fetcher;
    public final Executor executor;

    @Override
    public final int getFlags() {
        return 0;
    }

    @Override
    public final int getPriority() {
        return -1;
    }

    public ExecutorJob(JobQueue jobQueue, RequestFetcher fetcher, ResultCallback callback, Executor executor) {
        super(jobQueue);
        this.fetcher = fetcher;
        this.callback = callback;
        this.executor = executor;
    }

    /**
     * The callback goes into an AtomicReference inside a ReferenceTask, and a JobRunnable pairs
     * that task with this job. Because execute decides the thread, the work may finish after
     * runTask returns.
     */
    @Override
    public final void runTask() {
        AtomicReference reference = new AtomicReference<>(this.callback);
        ReferenceTask task = new ReferenceTask(reference, (byte) 25);
        JobRunnable runnable = new JobRunnable(this, task, (byte) 16);
        this.executor.execute(runnable);
    }
}

/*
 * Runs once the input future is done. It waits for it without interruption. A failure of the given
 * type makes the fallback build a replacement future, whose outcome this future copies when it
 * finishes. A success or any other failure is copied from the input unchanged.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

/** An input future's outcome, except that a failure of the given type is replaced by another future's. */
public final class AsyncFallbackFuture extends ListenableTask implements Runnable {
    public final ListenableTask input;
    public final Class exceptionType;
    public final ValueFunction fallback;

    public AsyncFallbackFuture(ListenableTask input, Class exceptionType, ValueFunction fallback) {
        this.input = input;
        this.exceptionType = exceptionType;
        this.fallback = fallback;
    }

    @Override
    public void run() {
        Throwable failure = null;
        try {
            FutureWaits.getUninterruptibly(input);
        } catch (ExecutionException e) {
            // ExecutionException wraps the input's own failure; unwrapping it lets the type test
            // see the real cause.
            failure = e.getCause();
        } catch (Throwable t) {
            failure = t;
        }
        // A null failure means success; success and a failure of another type both take the
        // input's outcome.
        if (failure == null || !exceptionType.isInstance(failure)) {
            setFrom(input);
            return;
        }
        try {
            ListenableTask next = fallback.apply(failure);
            next.addListener(() -> setFrom(next), DirectExecutorKind.INSTANCE);
        } catch (Throwable t) {
            setException(t);
        }
    }
}

/*
 * Waits for the input future and takes on its outcome, except when the input failed with an
 * instance of exceptionType. In that case this future's value is whatever fallback returns for
 * that failure.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

/** An input future's outcome, except that a failure of the given type is turned into a value. */
public final class FallbackFuture extends ListenableTask implements Runnable {
    public final ListenableTask input;
    public final Class exceptionType;
    public final FutureFunction fallback;

    public FallbackFuture(ListenableTask input, Class exceptionType, FutureFunction fallback) {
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
            // Unwraps ExecutionException so the type test below sees the work's own throwable
            // rather than the wrapper.
            failure = e.getCause();
        } catch (Throwable t) {
            failure = t;
        }
        // For example, with exceptionType IOException an input failing with IOException is
        // recovered, while an IllegalStateException failure or a successful value passes through
        // unchanged.
        if (failure == null || !exceptionType.isInstance(failure)) {
            setFrom(input);
            return;
        }
        try {
            set(fallback.apply(failure));
        } catch (Throwable t) {
            // A throw from the fallback itself becomes this future's failure instead of escaping
            // run.
            setException(t);
        }
    }
}

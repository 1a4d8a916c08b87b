/*
 * Waits for the input future, passes its value to the function and completes with the outcome of
 * the future the function returns, copied once that future finishes.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** The outcome of the future a function makes from an input future's value. */
public final class AsyncTransformedFuture extends ListenableTask implements Runnable {
    public final ListenableTask input;
    public final ValueFunction function;

    public AsyncTransformedFuture(ListenableTask input, ValueFunction function) {
        this.input = input;
        this.function = function;
    }

    @Override
    public void run() {
        try {
            ListenableTask next = function.apply(FutureWaits.getUninterruptibly(input));
            // The listener runs directly on whichever thread completes next.
            next.addListener(() -> setFrom(next), DirectExecutorKind.INSTANCE);
        } catch (ExecutionException e) {
            // Unwraps the input's failure so this future fails with the same cause.
            setException(e.getCause());
        } catch (CancellationException e) {
            // A cancelled input cancels this future too, without interrupting it.
            cancel(false);
        } catch (Throwable t) {
            setException(t);
        }
    }
}

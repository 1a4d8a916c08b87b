/*
 * A task that, when run, waits for the input future without being interruptible, applies the
 * function to its value and completes with the result.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** The value of an input future put through a function, once the input is done. */
public final class TransformedFuture extends ListenableTask implements Runnable {
    public final ListenableTask input;
    public final FutureFunction function;

    public TransformedFuture(ListenableTask input, FutureFunction function) {
        this.input = input;
        this.function = function;
    }

    @Override
    public void run() {
        try {
            set(function.apply(FutureWaits.getUninterruptibly(input)));
        } catch (ExecutionException e) {
            // Unwrapping makes this future fail with the input's own cause. A cancelled input
            // cancels this one, and anything thrown by the function fails it.
            setException(e.getCause());
        } catch (CancellationException e) {
            cancel(false);
        } catch (Throwable t) {
            setException(t);
        }
    }
}

/*
 * Blocks for a future's result and calls get again after each interrupt, then restores the
 * thread's interrupt flag once get returns or throws.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Waits for futures without giving up on interruption. */
public final class FutureWaits {
    private FutureWaits() {
    }

    public static Object getUninterruptibly(Future<?> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                // Setting the flag again in finally lets callers still see the interrupt that was
                // swallowed while waiting.
                Thread.currentThread().interrupt();
            }
        }
    }
}

package unnamed;

import java.util.concurrent.ScheduledFuture;

/** A delegate future's outcome, or a timeout failure when its timer fires first. */
public final class DeadlineFuture extends ListenableTask {
    public ListenableTask delegate;
    public ScheduledFuture<?> timer;

    void timedOut() {
        // The delegate is cancelled only when this call set the timeout failure, so a timer that
        // fires after the outcome is already set does nothing.
        if (setException(new java.util.concurrent.TimeoutException("Timed out"))) {
            ListenableTask d = delegate;
            if (d != null) {
                d.cancel(true);
            }
        }
    }

    void delegateDone() {
        setFrom(delegate);
        ScheduledFuture<?> t = timer;
        if (t != null) {
            // With false, a timer that has already begun running is not interrupted.
            t.cancel(false);
        }
    }
}

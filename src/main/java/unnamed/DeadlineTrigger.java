package unnamed;

/** Runs when a deadline future's delegate is done or its timer fires, whichever comes first. */
public final class DeadlineTrigger implements Runnable {
    public DeadlineFuture owner;

    @Override
    public void run() {
        DeadlineFuture o = owner;
        if (o == null) {
            return;
        }
        // A done delegate wins. Anything else, including a null delegate, counts as the timer
        // firing.
        if (o.delegate != null && o.delegate.isDone()) {
            o.delegateDone();
        } else {
            o.timedOut();
        }
    }
}

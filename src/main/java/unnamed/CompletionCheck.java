package unnamed;

/** Asked whether a polled piece of work has finished. */
public interface CompletionCheck {
    /**
     * Polled repeatedly; true once the work is over.
     */
    boolean isFinished();
}

package unnamed;

/** The result of a continuation that failed. */
public final class FailureResult {
    public final Throwable exception;

    /**
     * Holds the failure as given, with no null check.
     */
    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}

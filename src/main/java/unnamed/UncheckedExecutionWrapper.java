package unnamed;

/** An exception a future's work threw, as its result is read without a checked exception. */
public class UncheckedExecutionWrapper extends RuntimeException {
    /**
     * Keeps the thrown exception as the cause, so its stack trace survives.
     */
    public UncheckedExecutionWrapper(Throwable cause) {
        super(cause);
    }
}

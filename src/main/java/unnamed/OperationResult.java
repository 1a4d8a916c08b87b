package unnamed;

/** How an operation ended, with the message to show when it failed (null: a generic one). */
public final class OperationResult {
    public final ResultStatus status;
    public final String message;

    /**
     * Both fields are final, so a result cannot change once it has been created.
     */
    public OperationResult(ResultStatus status, String message) {
        this.status = status;
        this.message = message;
    }
}

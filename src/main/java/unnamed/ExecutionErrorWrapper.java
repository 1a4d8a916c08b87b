package unnamed;

/** An Error a future's work threw, as its result is read. */
public class ExecutionErrorWrapper extends Error {
    /**
     * The Error is kept as cause, so its type and trace stay reachable.
     */
    public ExecutionErrorWrapper(Error cause) {
        super(cause);
    }
}

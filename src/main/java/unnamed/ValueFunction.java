package unnamed;

/** Turns a future's value (or its exception, for a fallback) into another future. */
public interface ValueFunction {
    /**
     * Any exception thrown here reaches the caller.
     */
    ListenableTask apply(Object input) throws Exception;
}

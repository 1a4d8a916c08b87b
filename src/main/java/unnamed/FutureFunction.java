package unnamed;

/** Turns a future's value (or its exception, for a fallback) into a value. */
public interface FutureFunction {
    /**
     * The input is a value or, for a fallback, the exception. May throw.
     */
    Object apply(Object input) throws Exception;
}

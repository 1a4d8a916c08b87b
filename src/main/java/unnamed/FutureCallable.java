package unnamed;

/** Work that a task future runs and whose result it takes. */
public interface FutureCallable {
    /**
     * May throw any exception, checked ones included.
     */
    Object call() throws Exception;
}

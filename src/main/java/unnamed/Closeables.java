package unnamed;

/**
 * Closing a resource at the end of a block; hands on to Kotlin's `use` support.
 */
public final class Closeables {
    private Closeables() {
    }

    /**
     * Closes the resource. With a cause (the block failed), an exception from close is added to
     * the cause as suppressed; without one, it is thrown.
     */
    public static void closeFinally(AutoCloseable resource, Throwable cause) {
        // With a null cause, a failure in close is thrown to the caller.
        kotlin.jdk7.AutoCloseableKt.closeFinally(resource, cause);
    }

    /**
     * Behaves exactly like closeFinally.
     */
    public static void closeAfterFailure(AutoCloseable resource, Throwable cause) {
        closeFinally(resource, cause);
    }
}

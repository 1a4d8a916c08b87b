package unnamed;

/**
 * Closing a resource after a failure.
 */
public final class CloseableUtils {
    private CloseableUtils() {
    }

    /** Closes the resource; with a cause, a failure to close is added to it as suppressed. */
    public static void closeFinally(AutoCloseable resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeFailure) {
            if (cause != null) {
                cause.addSuppressed(closeFailure);
            }
        }
    }
}

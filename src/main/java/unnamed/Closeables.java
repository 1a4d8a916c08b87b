package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Closing a resource after its use, as Kotlin's use {} does. */
public final class Closeables {
    private Closeables() {
    }

    /**
     * Closes the resource (nothing for null). After a use that failed with cause, a failure of the
     * close is added to the cause as suppressed instead of hiding it.
     */
    public static void closeFinally(Closeable resource, Throwable cause) {
        CloseableKt.closeFinally(resource, cause);
    }

    public static void closeAfterFailure(Closeable resource, Throwable cause) {
        closeFinally(resource, cause);
    }
}

package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** Small helpers: a node's coordinator, closing a reader after a failure. */
public final class SupportHelpers {
    private SupportHelpers() {
    }

    /** The coordinator of the node; the kind bits say which node type is asked for. */
    public static NodeCoordinator requireCoordinator(ModifierNodeHolder owner, int kind) {
        // kind only goes into the error message.
        NodeCoordinator c = owner.coordinator;
        if (c == null) {
            throw new IllegalStateException("Required coordinator of kind " + kind + " is missing");
        }
        return c;
    }

    /** Closes the resource; a failure of the close is added to the cause, or thrown without one. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        // With no earlier failure, an exception from close propagates.
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            // With an earlier failure, the close error is attached to it and not thrown. The
            // caller's original cause stays the one seen.
            cause.addSuppressed(t);
        }
    }
}

package unnamed;

/** Errors raised by the composition's own checks. */
public final class ComposeErrors {
    private ComposeErrors() {
    }

    public static void throwIllegalState(String message) {
        // This method always throws and never returns.
        throw new IllegalStateException(message);
    }
}

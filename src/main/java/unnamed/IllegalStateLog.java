package unnamed;

/**
 * The throws that Kotlin's check/error leave in compiled code: the object is not in a state that
 * allows the call. None of them returns.
 */
public final class IllegalStateLog {
    private IllegalStateLog() {
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        error(message);
    }

    public static void raise(String message) {
        error(message);
    }

    public static void report(String message) {
        error(message);
    }

    public static void throwIllegalState(String message) {
        error(message);
    }

    public static void logError(String message) {
        error(message);
    }
}

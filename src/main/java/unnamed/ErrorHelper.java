package unnamed;

/**
 * Throws for invalid arguments and states.
 */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    /** message followed by the value that was not accepted. */
    public static void reportValue(Object value, String message) {
        // The value is appended with no separator, so "bad: " and 5 give "bad: 5".
        throw new IllegalArgumentException(message + value);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** prefix, key, message. */
    public static void fail(Object key, String message, String prefix) {
        throw new IllegalArgumentException(prefix + key + message);
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void report(String message) {
        // This throws RuntimeException, unlike the IllegalArgumentException of the other methods.
        throw new RuntimeException(message);
    }
}

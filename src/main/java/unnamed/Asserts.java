/*
 * Throws IllegalArgumentException with the given message; the call never returns normally.
 */
package unnamed;

/** Argument checks. */
public final class Asserts {
    private Asserts() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}

/*
 * Throws IllegalArgumentException with the given message; the call never returns normally.
 */
package unnamed;

/** Argument assertions. */
public final class Assertions {
    private Assertions() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}

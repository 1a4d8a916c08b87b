package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Throws for branches that valid input never reaches.
 */
public final class Unreachable {
    private Unreachable() {
    }

    /** A switch over all values of an enum got an unknown one. */
    public static void report() {
        throw new NoWhenBranchMatchedException();
    }

    public static void fail() {
        report();
    }

    public static void raise() {
        report();
    }

    /** An argument outside what the method accepts. */
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        report(message);
    }
}

package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Throws for calls that break a method's contract.
 */
public final class Failures {
    private Failures() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** A switch over all values of an enum got an unknown one. */
    public static void failNoBranch() {
        // Kotlin's exception for an exhaustive when that matched no branch.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Same as failNoBranch.
     */
    public static void noBranch() {
        failNoBranch();
    }

    /**
     * Throws with no message; fail(String) carries one.
     */
    public static void fail() {
        throw new IllegalArgumentException();
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * illegalArgument and badArgument both throw IllegalArgumentException through fail.
     */
    public static void illegalArgument(String message) {
        fail(message);
    }

    public static void badArgument(String message) {
        fail(message);
    }

    public static void notSupported() {
        throw new UnsupportedOperationException();
    }

    /** A required value was null. */
    public static void failNull(String message) {
        throw new NullPointerException(message);
    }
}

package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * The throws that Kotlin's require/when/!! leave in compiled code, under the names the app's
 * Java code calls. None of them returns.
 */
public final class DrawerErrors {
    /**
     * No instances; every member is a static throw.
     */
    private DrawerErrors() {
    }

    /** A {@code when} over a closed set of cases met none of them. */
    public static void fail() {
        // Every no-argument alias below ends here, so all of them throw
        // NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }

    public static void noBranchMatched() {
        fail();
    }

    public static void noWhenBranchMatched() {
        fail();
    }

    public static void throwNoWhenBranch() {
        fail();
    }

    public static void failNoBranch() {
        fail();
    }

    public static void unexpectedValue() {
        fail();
    }

    public static void unexpectedCase() {
        fail();
    }

    public static void unreachable() {
        fail();
    }

    public static void failMissingItem() {
        fail();
    }

    public static void failUnknownType() {
        fail();
    }

    public static void report() {
        fail();
    }

    public static void reportUnexpectedResult() {
        fail();
    }

    public static void raise() {
        fail();
    }

    /** A failed {@code require}: the argument is not acceptable. */
    public static void fail(String message) {
        // The one-string aliases all throw IllegalArgumentException with the message.
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        fail(message);
    }

    public static void report(String message) {
        fail(message);
    }

    public static void raise(String message) {
        fail(message);
    }

    /**
     * Unlike report(String), this throws IllegalStateException and keeps the cause.
     */
    public static void report(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    /**
     * The failed !! case: a NullPointerException carrying the message.
     */
    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void nullValue(String message) {
        failNull(message);
    }

    /** A {@code TODO()} was reached. */
    public static void notImplemented() {
        // NotImplementedError is an Error, so catch blocks for Exception do not stop it.
        throw new kotlin.NotImplementedError();
    }
}

package unnamed;

/**
 * The throws that Kotlin's require/check leave in compiled code. None of them returns.
 */
public final class DrawerErrors {
    private DrawerErrors() {
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A when/switch matched no branch. */
    public static void report() {
        throw new IllegalStateException("no branch matched");
    }
}

package unnamed;

/**
 * Failure of a when/switch that matched no branch.
 */
public final class DrawerErrors {
    private DrawerErrors() {
    }

    public static void report() {
        throw new IllegalStateException("no branch matched");
    }
}

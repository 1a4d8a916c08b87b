package unnamed;

/** Finds the root of a coordinator chain. */
public final class CoordinatorLookup {
    private CoordinatorLookup() {
    }

    /**
     * c must not be null, and the parent links must not loop.
     */
    public static NodeCoordinator findRoot(NodeCoordinator c) {
        NodeCoordinator root = c;
        while (root.parent != null) {
            root = root.parent;
        }
        return root;
    }
}

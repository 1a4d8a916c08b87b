package unnamed;

/** The node orders: by depth, then by identity hash (ComparatorMode 17). */
public final class NodeComparators {
    /**
     * A single shared instance, built once when the class loads.
     */
    public static final NodeComparator DEFAULT = new NodeComparator(new ComparatorMode((byte) 17));

    private NodeComparators() {
    }
}

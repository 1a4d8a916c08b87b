package unnamed;

import java.util.TreeSet;

/** Layout nodes kept in the order of a node comparator (shallow first). */
public final class DepthSortedSet {
    public final TreeSet<Object> set;

    public DepthSortedSet(NodeComparator comparator) {
        // A TreeSet keeps only one of the nodes the comparator ranks as equal, so adding a second
        // such node does nothing.
        this.set = new TreeSet<>(comparator);
    }

    public void add(TreeNode node) {
        set.add(node);
    }

    public boolean remove(TreeNode node) {
        return set.remove(node);
    }

    @Override
    public String toString() {
        return set.toString();
    }
}

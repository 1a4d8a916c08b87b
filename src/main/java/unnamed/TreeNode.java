package unnamed;

/** A node of a layout tree: its parent, its depth below the root and its order among siblings. */
public class TreeNode {
    public TreeNode parentNode;
    public int depth;
    public int placeOrder;
    public boolean attached;

    public TreeNode(TreeNode parentNode, int placeOrder) {
        this.parentNode = parentNode;
        this.placeOrder = placeOrder;
        // Depth is fixed here: a root is 0 and its child is 1. Changing parentNode later does not
        // update depth.
        this.depth = parentNode == null ? 0 : parentNode.depth + 1;
        this.attached = true;
    }

    public TreeNode parent() {
        return parentNode;
    }

    public int order() {
        return placeOrder;
    }

    public boolean isAttached() {
        return attached;
    }
}

package unnamed;

/** A focusable element attached to a node of the layout tree. */
public class FocusModifier {
    public TreeNode node;
    /**
     * Focusable by default; a null node makes FocusChecks treat the element as not eligible.
     */
    public boolean focusable = true;

    public FocusModifier(TreeNode node) {
        this.node = node;
    }
}

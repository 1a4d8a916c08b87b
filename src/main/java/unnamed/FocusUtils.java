package unnamed;

/** The layout node a focus element is attached to. */
public final class FocusUtils {
    private FocusUtils() {
    }

    public static TreeNode treeNodeOf(FocusModifier focus) {
        // May return null, so check it as FocusChecks does.
        return focus.node;
    }
}

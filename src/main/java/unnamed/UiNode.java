package unnamed;

/** A node of a composed UI tree: its chain of modifier nodes and its semantics. */
public class UiNode {
    public static final Object COMPANION = new Object();
    public NodeChain chain = new NodeChain();
    public SemanticsConfig config;

    /**
     * Returns the field as it stands, so it is null until a config is assigned.
     */
    public SemanticsConfig semanticsConfig() {
        return config;
    }
}

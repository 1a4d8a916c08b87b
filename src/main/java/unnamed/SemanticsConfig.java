package unnamed;

/** A node's semantics; a clearing one hides its children's semantics. */
public class SemanticsConfig {
    /**
     * True hides the children's semantics beneath this node.
     */
    public boolean isClearing;
}

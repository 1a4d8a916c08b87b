package unnamed;

/** Owns a modifier node, which is attached to a layout or not, and the coordinator it sits on. */
public class ModifierNodeHolder {
    /** The node's attachment. */
    public static final class Node {
        /**
         * True while the node is attached to a layout.
         */
        public boolean attached;
    }

    public final Node node = new Node();
    public NodeCoordinator coordinator;
}

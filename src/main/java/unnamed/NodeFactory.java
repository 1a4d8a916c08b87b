package unnamed;

/** Makes the node a layout emits. */
public interface NodeFactory {
    Object create();
}

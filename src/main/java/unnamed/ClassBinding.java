package unnamed;

/** What CompositeAdapter kind 14 registers for a node class. */
public interface ClassBinding {
}

package unnamed;

/** Makes the factory of its state. */
public interface Stateful {
    /**
     * Returns Object, so callers cast the factory to the type they need.
     */
    Object createFactory();
}

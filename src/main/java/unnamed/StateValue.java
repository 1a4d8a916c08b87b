package unnamed;

/** A state's current value. */
public interface StateValue<T> {
    /**
     * A read-only view; setting a value is not part of this interface.
     */
    T getValue();
}

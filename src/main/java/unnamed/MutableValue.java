package unnamed;

/** A value a screen's state holds and replaces. */
public class MutableValue<T> implements StateValue<T> {
    private T value;

    public MutableValue(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    /**
     * Replaces the value in place; nothing is notified of the change.
     */
    public void setValue(T value) {
        this.value = value;
    }
}

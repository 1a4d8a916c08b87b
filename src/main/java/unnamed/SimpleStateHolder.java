package unnamed;

/** A state holder that keeps its value in a field. */
public final class SimpleStateHolder implements MutableState {
    /**
     * A plain field, not volatile: a write on one thread need not be seen on another.
     */
    private Object value;

    public SimpleStateHolder() {
    }

    public SimpleStateHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }
}

package unnamed;

/** Holds an array of values. */
public final class ArrayHolder {
    /**
     * The array is held as given, not copied, so changes to it show through.
     */
    public final Object[] values;

    public ArrayHolder(Object[] values) {
        this.values = values;
    }
}

package unnamed;

public final class ValueHolder {
    public final Object lock = new Object();

    public StoredValue value;

    /**
     * Writes happen under lock. Readers must hold the same lock to see a consistent value.
     */
    public final void setValue(StoredValue newValue) {
        synchronized (lock) {
            this.value = newValue;
        }
    }
}

/*
 * Holds one value that is set and read under one shared lock, so a write on one thread is visible
 * to later reads on another.
 */
package unnamed;

public final class ValueHolder {
    public final Object lock = new Object();

    public Object value;

    public final void setValue(Object newValue) {
        synchronized (lock) {
            this.value = newValue;
        }
    }

    /** The value, read under the same lock. */
    public final Object getValue() {
        synchronized (lock) {
            return value;
        }
    }
}

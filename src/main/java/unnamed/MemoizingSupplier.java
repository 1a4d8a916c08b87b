/*
 * Computes the delegate's value lazily, once, and caches it. The first get runs the delegate under
 * the lock, stores the result in value and swaps the delegate for the ABSENT_SUPPLIER sentinel.
 * Later calls see the sentinel and return the cached value without locking.
 */
package unnamed;

public final class MemoizingSupplier implements ValueSupplier {
    public static final SupplierVariant ABSENT_SUPPLIER = new SupplierVariant((byte) 11);
    public final LockObject lock = new LockObject();
    /**
     * Volatile so that a thread which reads the sentinel also sees the value written before the
     * swap.
     */
    public volatile ValueSupplier delegate;
    public Object value;

    public MemoizingSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        ValueSupplier current = this.delegate;
        SupplierVariant absent = ABSENT_SUPPLIER;
        // Double-checked: the delegate runs once, then the sentinel replaces it.
        if (current != absent) {
            synchronized (this.lock) {
                // Rechecked under the lock because another thread may have finished the
                // computation between the unlocked read and acquiring the lock.
                if (this.delegate != absent) {
                    Object result = this.delegate.get();
                    this.value = result;
                    // If delegate.get throws, this line is not reached, so the delegate stays in
                    // place and the next call tries again.
                    this.delegate = absent;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // Shows the delegate until the value is computed, then the cached value.
        Object current = this.delegate;
        return StringFormatter.concat3("Suppliers.memoize(",
                String.valueOf(current == ABSENT_SUPPLIER
                        ? StringFormatter.concat3("<supplier that returned ", String.valueOf(this.value), ">")
                        : current),
                ")");
    }
}

/*
 * Once the value is set, getValue reads the volatile field without locking. While the field still
 * holds the private UNSET marker, callers lock and check again, so the initializer runs only once
 * even when threads race.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * A value computed once, on first use, by the given initializer (thread safe).
 */
public final class LazyValue<T> implements Lazy<T> {
    private static final Object UNSET = new Object();

    private Function0<? extends T> initializer;
    private volatile Object value = UNSET;

    public LazyValue(Function0<? extends T> initializer) {
        this.initializer = initializer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        Object v = value;
        if (v == UNSET) {
            synchronized (this) {
                v = value;
                if (v == UNSET) {
                    // If the initializer throws, value stays UNSET and the initializer is kept, so
                    // the next call runs it again.
                    v = initializer.invoke();
                    value = v;
                    // Dropped after success so that whatever it captured can be collected.
                    initializer = null;
                }
            }
        }
        return (T) v;
    }

    @Override
    public boolean isInitialized() {
        return value != UNSET;
    }

    @Override
    public String toString() {
        // isInitialized is checked first, so toString never triggers the initializer.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}

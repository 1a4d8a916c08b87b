package unnamed;

import kotlin.jvm.functions.Function0;

/** A value made on first read. */
public final class LazyHolder {
    private Function0<?> initializer;
    private Object value;

    public LazyHolder(Function0<?> initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }
}

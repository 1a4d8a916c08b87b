package unnamed;

import java.util.function.Supplier;

/**
 * A value made on first use.
 */
public final class TileListPool {
    private final Supplier<?> factory;
    private Object value;

    public TileListPool(Supplier<?> factory) {
        this.factory = factory;
    }

    public synchronized Object getValue() {
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}

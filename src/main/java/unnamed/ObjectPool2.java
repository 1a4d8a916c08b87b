package unnamed;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Objects handed out again from the start once used is set back to 0.
 */
public final class ObjectPool2 {
    private final Supplier<?> factory;
    private final ArrayList<Object> items = new ArrayList<>();
    public int used;

    public ObjectPool2(Supplier<?> factory) {
        this.factory = factory;
    }

    public Object obtain() {
        if (used == items.size()) {
            items.add(factory.get());
        }
        return items.get(used++);
    }
}

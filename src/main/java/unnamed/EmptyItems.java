/*
 * A zero-size list shared as one instance; get throws for every index, and the mutators inherited
 * from AbstractList throw as well.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/**
 * The shared empty, unmodifiable list.
 */
public final class EmptyItems extends AbstractList<Object> implements RandomAccess, Serializable {
    public static final EmptyItems INSTANCE = new EmptyItems();
    public static final List<Object> LIST = INSTANCE;

    private EmptyItems() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }

    /**
     * Deserializing returns the shared instance, so no second empty list object ever exists.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}

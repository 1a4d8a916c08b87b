/*
 * Keeps items in a LinkedHashMap keyed by the key function, so the first item for each key wins
 * and iteration follows insertion order.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

/**
 * A set in insertion order whose elements are equal when the key function gives equal keys.
 */
public final class OrderedSet<T> extends AbstractSet<T> {
    private final Function1<? super T, ?> keyOf;
    private final LinkedHashMap<Object, T> items = new LinkedHashMap<>();

    public OrderedSet(Function1<? super T, ?> keyOf) {
        this.keyOf = keyOf;
    }

    @Override
    public boolean add(T item) {
        Object key = keyOf.invoke(item);
        // A later item with an equal key is dropped rather than swapped in.
        if (items.containsKey(key)) {
            return false;
        }
        items.put(key, item);
        return true;
    }

    @Override
    public Iterator<T> iterator() {
        // contains and remove come from AbstractSet and compare items with equals, not by key.
        // Removing through this iterator deletes the map entry.
        return items.values().iterator();
    }

    @Override
    public int size() {
        return items.size();
    }
}

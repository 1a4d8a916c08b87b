package unnamed;

import java.util.LinkedHashMap;

/** A map that keeps its entries in access order (when accessOrder) or insertion order. */
public final class ObjectCache extends LinkedHashMap {
    public ObjectCache(boolean accessOrder) {
        // 16 entries and a load factor of 0.75 are the LinkedHashMap defaults.
        super(16, 0.75f, accessOrder);
    }
}

package unnamed;

/** A KeyedItem of the lists. */
public final class KeyedItemImpl extends KeyedItem {
    /**
     * Adds no state; the key alone tells items apart.
     */
    public KeyedItemImpl(Object key) {
        super(key);
    }
}

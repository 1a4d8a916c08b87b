package unnamed;

/** A list item known by its key object. */
public class KeyedItem {
    /**
     * Not checked for null by the constructor.
     */
    public final Object key;

    public KeyedItem(Object key) {
        this.key = key;
    }
}

package unnamed;

import java.util.HashMap;

/** A small map of alignments to their shared policies. */
public final class KeyedMap extends HashMap<Object, Object> {
    /**
     * capacity is only the initial HashMap capacity; the map still grows past it.
     */
    public KeyedMap(int capacity) {
        super(capacity);
    }
}

package unnamed;

import java.util.LinkedHashMap;

/** The semantics properties a node sets, by key (obfuscated name). */
public class oq4 {
    /**
     * Insertion order is kept; setting a key again replaces its value in place.
     */
    public final LinkedHashMap<Object, Object> values = new LinkedHashMap<>();

    public void set(Object key, Object value) {
        values.put(key, value);
    }
}

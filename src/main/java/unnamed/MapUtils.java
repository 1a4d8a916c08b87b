package unnamed;

import java.util.Map;
import java.util.NoSuchElementException;

/** Map look-ups. */
public final class MapUtils {
    private MapUtils() {
    }

    /** The key's value; a missing key throws. */
    public static Object getValue(Object key, Map map) {
        // containsKey, not a null check, so a key mapped to null returns null instead of throwing.
        if (!map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return map.get(key);
    }
}

package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most maxSize entries, dropping the eldest (in access order when made so)
 * as new ones come in.
 */
public final class BoundedLinkedMap extends LinkedHashMap<Object, Object> {
    /**
     * MAX_VALUE means no bound until a caller sets a size.
     */
    public int maxSize = Integer.MAX_VALUE;

    public BoundedLinkedMap(int capacity, float loadFactor, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        // Checked after each insertion, so at most one entry goes per put; lowering maxSize does
        // not shrink the map until the next put.
        return size() > maxSize;
    }
}

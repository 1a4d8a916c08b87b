/*
 * Multimap backed by a supplied Map from keys to value collections, together with a
 * CollectionFactory and a running count of values.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public final class MapBasedMultimap extends MultimapBase implements Serializable {
    public final transient CollectionFactory factory;
    public final transient Map map;
    public transient int totalSize;

    /**
     * The map must start empty, checked with Conditions.checkArgument, so that totalSize 0 matches
     * its contents.
     */
    public MapBasedMultimap(Map map, CollectionFactory collectionFactory) {
        super(0);
        boolean empty;
        if (map.isEmpty()) {
            empty = true;
        } else {
            empty = false;
        }
        Conditions.checkArgument(empty);
        this.map = map;
        this.factory = collectionFactory;
    }

    /**
     * Each value collection is emptied before the map itself is cleared, so any other reference to
     * one of those collections sees it empty. totalSize is reset to match.
     */
    public final void clear() {
        for (Collection collection : (Collection<Collection>) this.map.values()) {
            collection.clear();
        }
        this.map.clear();
        this.totalSize = 0;
    }
}

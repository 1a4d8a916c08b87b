/*
 * Presents one slot of an IndexedMap as a Map.Entry by reading and writing keys[index] and
 * values[index] of the backing map directly, with no copies kept. The map's modCount is captured
 * when the entry is built. Each key, value or set access first compares it with the current count,
 * so the entry fails fast once the map has changed.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class ArrayMapEntry implements Map.Entry<Object, Object>, MutableEntryMarker {
    public final int index;
    public final IndexedMap backingMap;
    public final int expectedModCount;

    public ArrayMapEntry(IndexedMap backingMap2, int index2) {
        IndexedMap backingMap3 = backingMap2;
        int index3 = index2;
        this.backingMap = backingMap3;
        this.index = index3;
        // Taken once. Nothing in this class refreshes it, so any later change to the backing map
        // makes every access throw.
        this.expectedModCount = this.backingMap.modCount;
    }

    public final void checkForComodification() {
        if (this.backingMap.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Accepts any Map.Entry implementation, not just this class, and compares both key and
        // value with StringUtils2.areEqual.
        return (other instanceof Map.Entry) && StringUtils2.areEqual(((Map.Entry) other).getKey(), this.getKey()) && StringUtils2.areEqual(((Map.Entry) other).getValue(), this.getValue());
    }

    @Override
    public final Object getKey() {
        this.checkForComodification();
        return this.backingMap.keys[this.index];
    }

    @Override
    public final Object getValue() {
        this.checkForComodification();
        IndexedMap map = this.backingMap;
        Object[] values = map.values;
        return values[this.index];
    }

    @Override
    public final int hashCode() {
        Object key = this.getKey();
        int hashCode = key == null ? 0 : key.hashCode();
        Object value = this.getValue();
        // Key hash XOR value hash, with null counting as 0, as Map.Entry specifies. For example,
        // key hash 6 and value hash 3 give 5.
        return hashCode ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public final Object setValue(Object obj) {
        Object obj2 = obj;
        this.checkForComodification();
        this.backingMap.checkIsMutable();
        Object[] values = this.backingMap.values;
        // The values array may still be absent. It is allocated here, sized to keys.length so that
        // every key index has a slot.
        if (values == null) {
            int length = this.backingMap.keys.length;
            if (length < 0) {
                DrawerErrors.throwIllegalArgument("capacity must be non-negative.");
                return null;
            }
            values = new Object[length];
            this.backingMap.values = values;
        }
        int index2 = this.index;
        Object obj3 = values[index2];
        values[index2] = obj2;
        return obj3;
    }

    @Override
    public final String toString() {
        return this.getKey() + "=" + this.getValue();
    }
}

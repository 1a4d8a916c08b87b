/*
 * An insertion-ordered map that can be frozen. put, putAll, remove and clear call checkMutable,
 * which throws UnsupportedOperationException once mutable is false. EMPTY_MAP is frozen when the
 * class loads. put and putAll reject null keys and values through getClass calls, while equals and
 * hashCode treat byte-array values by content rather than by identity.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {
    public static final ImmutableLinkedMap EMPTY_MAP;
    /**
     * Only the no-argument constructor sets this to true; the copying constructor leaves it false,
     * so a map copied from another starts out frozen with its entries.
     */
    public boolean mutable;

    static {
        ImmutableLinkedMap immutableMap = new ImmutableLinkedMap();
        EMPTY_MAP = immutableMap;
        immutableMap.mutable = false;
    }

    public ImmutableLinkedMap() {
        mutable = true;
    }

    public ImmutableLinkedMap(Map map) {
        super(map);
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        // An empty map hands out the shared Collections.EMPTY_SET instead of its own entry set.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object o) {
        if (!(o instanceof Map)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        Map map = (Map) o;
        if (size() != map.size()) {
            return false;
        }
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object obj = map.get(entry.getKey());
            if (value instanceof byte[]) {
                if (!(obj instanceof byte[])) {
                    return false;
                }
                if (!Arrays.equals((byte[]) value, (byte[]) obj)) {
                    return false;
                }
            } else if (!value.equals(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int keyHash;
        int total = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            Object key = entry.getKey();
            int valueHash = 1;
            if (key instanceof byte[]) {
                byte[] keyBytes = (byte[]) key;
                int length = keyBytes.length;
                Charset charset = gi9.a;
                keyHash = length;
                for (int k = 0; k < length; k++) {
                    keyHash = keyHash * 31 + keyBytes[k];
                }
                if (keyHash == 0) {
                    keyHash = 1;
                }
            } else {
                keyHash = key.hashCode();
            }
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                byte[] valueBytes = (byte[]) value;
                int length = valueBytes.length;
                Charset charset = gi9.a;
                int computed = length;
                for (int k = 0; k < length; k++) {
                    computed = computed * 31 + valueBytes[k];
                }
                if (computed != 0) {
                    valueHash = computed;
                }
            } else {
                valueHash = value.hashCode();
            }
            total += keyHash ^ valueHash;
        }
        return total;
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object put(Object key, Object value) {
        checkMutable();
        Charset charset = gi9.a;
        // These getClass calls throw NullPointerException for a null key or value before anything
        // is stored.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void putAll(Map map) {
        checkMutable();
        // Every entry is checked for nulls before any is inserted, so a map with a null key or
        // value leaves this one unchanged.
        for (Object key : map.keySet()) {
            Charset charset = gi9.a;
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }
}

/*
 * Insertion-ordered map that can be frozen: while mutable is false, each mutating override (clear,
 * put, putAll, remove) throws UnsupportedOperationException. Equality and hashing compare
 * byte-array values by content rather than identity. EMPTY is a shared frozen empty instance, and
 * mutableCopy gives an editable copy. put and putAll reject null keys and values.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("AndroidJdkLibsChecker")
public final class FrozenMap extends LinkedHashMap {

  public static final FrozenMap EMPTY = new FrozenMap();
  /**
   * Only the no-argument constructor sets this true; the copying constructor leaves it at the
   * default false.
   */
  public boolean mutable;

  static {
    EMPTY.mutable = false;
  }

  public FrozenMap() {
    mutable = true;
  }

  /**
   * Byte arrays hash like Arrays.hashCode but seeded with the length, and a zero result becomes 1;
   * e.g. {1, 2} gives 2*31+1 = 63, then 63*31+2 = 1955.
   */
  public static int hashOf(Object value) {
    if (value instanceof byte[]) {
      byte[] bytes = (byte[]) value;
      int length = bytes.length;
      Charset charset = InternalUtil.CHARSET;
      int h = length;
      for (int i = 0; i < length; i++) {
        h = h * 31 + bytes[i];
      }
      if (h == 0) {
        return 1;
      }
      return h;
    }
    if (value instanceof EnumValue) {
      throw new UnsupportedOperationException();
    }
    return value.hashCode();
  }

  public final FrozenMap mutableCopy() {
    if (isEmpty()) {
      return new FrozenMap();
    }
    // The copying constructor leaves the copy frozen, so mutable must be set afterwards.
    FrozenMap copy = new FrozenMap(this);
    copy.mutable = true;
    return copy;
  }

  public final void checkMutable() {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  public final void clear() {
    checkMutable();
    super.clear();
  }

  @Override
  public final Set entrySet() {
    if (isEmpty()) {
      return Collections.EMPTY_SET;
    }
    return super.entrySet();
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof Map)) {
      return false;
    }
    Map m = (Map) o;
    if (this == m) {
      return true;
    }
    if (size() != m.size()) {
      return false;
    }

    // Sizes already match, so checking every key of this map in the other map is enough.
    Iterator iterator = entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      if (!m.containsKey(entry.getKey())) {
        return false;
      }
      Object lhs = entry.getValue();
      Object rhs = m.get(entry.getKey());
      if (lhs instanceof byte[] && rhs instanceof byte[]) {
        if (!Arrays.equals((byte[]) lhs, (byte[]) rhs)) {
          return false;
        }
      } else {
        if (!lhs.equals(rhs)) {
          return false;
        }
      }
    }

    return true;
  }

  @Override
  public final int hashCode() {
    int h = 0;
    for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
      int keyHash = hashOf(entry.getKey());
      // Summing the per-entry hashes makes the result independent of iteration order, as map
      // equality is.
      h += hashOf(entry.getValue()) ^ keyHash;
    }
    return h;
  }

  @Override
  public final Object put(Object key, Object value) {
    checkMutable();
    Charset charset = InternalUtil.CHARSET;
    key.getClass();
    value.getClass();
    return super.put(key, value);
  }

  @Override
  public final void putAll(Map m) {
    checkMutable();
    // All keys and values are null-checked before any is inserted, so a null in m leaves this map
    // unchanged.
    for (Object key : m.keySet()) {
      Charset charset = InternalUtil.CHARSET;
      key.getClass();
      m.get(key).getClass();
    }
    super.putAll(m);
  }

  @Override
  public final Object remove(Object key) {
    checkMutable();
    return super.remove(key);
  }

  public FrozenMap(Map m) {
    super(m);
  }
}

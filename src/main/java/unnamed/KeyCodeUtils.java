/*
 * Orders two comparable values with null below any non-null value, so two nulls compare equal.
 */
package unnamed;

/** Null-safe comparison of comparable values: null sorts first. */
public final class KeyCodeUtils {
    private KeyCodeUtils() {
    }

    @SuppressWarnings("unchecked")
    public static int compareValues(Comparable a, Comparable b) {
        // The same reference, both null included, is equal without calling compareTo.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}

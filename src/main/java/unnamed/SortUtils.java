package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Sorts lists in place by their elements' natural order.
 */
public final class SortUtils {
    private SortUtils() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sort(List list) {
        // Elements must be mutually Comparable, or ClassCastException is thrown.
        Collections.sort(list);
    }
}

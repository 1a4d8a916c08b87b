package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Sorts a list in its elements' natural order.
 */
public final class SortUtils {
    private SortUtils() {
    }

    @SuppressWarnings("unchecked")
    public static void sort(List list) {
        if (list.size() > 1) {
            Collections.sort(list);
        }
    }
}

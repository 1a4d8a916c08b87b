/*
 * Sorts a list in place with the given comparator through Collections.sort, which is stable, so
 * elements that compare equal keep their order.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        Collections.sort(list, comparator);
    }
}

/*
 * Gives a list's last element, or null when the list is empty.
 */
package unnamed;

import java.util.List;

/** List helpers. */
public final class ListHelpers {
    private ListHelpers() {
    }

    public static Object lastOrNull(List list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}

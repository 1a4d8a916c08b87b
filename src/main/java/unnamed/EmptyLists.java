/*
 * Holds Collections.emptyList, the same immutable instance that EmptyCollections.emptyList refers
 * to.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The shared empty list.
 */
public final class EmptyLists {
    private EmptyLists() {
    }

    public static final List INSTANCE = Collections.emptyList();
}

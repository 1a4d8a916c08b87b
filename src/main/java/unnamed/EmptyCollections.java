/*
 * One shared immutable empty list; any attempt to add to it throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** The shared empty list. */
public final class EmptyCollections {
    public static final List emptyList = Collections.emptyList();

    private EmptyCollections() {
    }
}

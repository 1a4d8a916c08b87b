package unnamed;

import java.util.Collections;
import java.util.Map;

/** The shared empty name-to-index mapping. */
public final class EmptyMapping {
    /**
     * Immutable and empty, so get returns null for every key.
     */
    public static final Map INSTANCE = Collections.emptyMap();
}

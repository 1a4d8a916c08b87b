package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * Which built-in layers the free edition shows without the full version: those whose class is in
 * freeKeys; every other built-in layer is locked.
 */
public final class LayerAccessRules {
    /**
     * Its set is empty, so with this instance every built-in layer is locked.
     */
    public static final LayerAccessRules instance = new LayerAccessRules(Collections.emptySet());

    public final Set<String> freeKeys;

    public LayerAccessRules(Set<String> freeKeys) {
        this.freeKeys = freeKeys;
    }

    public boolean isLocked(String key) {
        // Keys are the layers' class names.
        return !freeKeys.contains(key);
    }
}

package unnamed;

import java.util.Map;

/** Saves a registry's values; restored from the given values by the spec. */
public final class Saver {
    public final SaveableRegistry registry;
    /**
     * The values the registry is restored from; the spec says how.
     */
    public final Map restored;
    public final RestoreSpec spec;

    public Saver(SaveableRegistry registry, Map restored, RestoreSpec spec) {
        this.registry = registry;
        this.restored = restored;
        this.spec = spec;
    }
}

package unnamed;

/** A key-to-action table; the fallback is the table asked when this one has no action. */
public class KeyMapping {
    /**
     * Null means there is no table to fall back on, as in KeyMappings.defaultMapping.
     */
    public final Object fallback;

    public KeyMapping(Object fallback) {
        this.fallback = fallback;
    }
}

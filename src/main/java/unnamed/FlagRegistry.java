package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** The current values of the flags; a flag nobody set reads as its default. */
public final class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();

    /** Reads a flag's value. */
    public final class Reader {
        public Object read(Flag flag) {
            Object value = values.get(flag.name);
            // ConcurrentHashMap never holds null values, so null means the name is unset and the
            // default applies.
            return value != null ? value : flag.defaultValue;
        }
    }

    /**
     * Keyed by Flag.name, so two flags with the same name share one value.
     */
    public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
    public final Reader reader = new Reader();

    private FlagRegistry() {
    }
}

package unnamed;

/** A row of the work database's Preference table. */
public final class PreferenceEntry {
    public final String key;
    public final Long value;

    /**
     * Boxed from a primitive, so value is never null here.
     */
    public PreferenceEntry(String key, long value) {
        this.key = key;
        this.value = value;
    }
}

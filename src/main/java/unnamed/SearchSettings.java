package unnamed;

/** The search engine's options: its mode and whether keyword (Overpass) search is switched on. */
public final class SearchSettings {
    /**
     * Static, so one switch covers every SearchSettings, while mode belongs to each instance.
     */
    public static boolean enabled;
    public SearchMode mode;

    public static boolean isEnabled() {
        return enabled;
    }
}

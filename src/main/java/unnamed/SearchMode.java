package unnamed;

/** How the engine searches; the program uses only the default. */
public enum SearchMode {
    /**
     * The only value, so every search runs in this mode.
     */
    DEFAULT
}

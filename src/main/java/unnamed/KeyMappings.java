package unnamed;

/** The key tables in use. */
public final class KeyMappings {
    /**
     * Built with a null fallback: it ends the chain of tables.
     */
    public static final KeyMapping defaultMapping = new KeyMapping(null);

    private KeyMappings() {
    }
}

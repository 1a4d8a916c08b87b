package unnamed;

/**
 * Options of an import; forceNew stores the items as new ones even when their uuid is known.
 */
public class ImportOptions {
    /**
     * When true, each item is stored as new even if its uuid is already known.
     */
    public boolean forceNew;
}

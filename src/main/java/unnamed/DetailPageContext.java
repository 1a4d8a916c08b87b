package unnamed;

/**
 * Holds the class loader the window extensions are looked up in (DispatchTask kind 13).
 */
public final class DetailPageContext {
    /**
     * Null until assigned.
     */
    public ClassLoader loader;
}

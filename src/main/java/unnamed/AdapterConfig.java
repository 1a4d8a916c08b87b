package unnamed;

/** How a store's adapter treats values; strategy says how nulls are handled. */
public final class AdapterConfig {
    /**
     * Untyped and null until set.
     */
    public Object strategy;
}

package unnamed;

/** Looks up values in one composition. */
public final class CompositionLookup {
    /**
     * Every lookup searches this one composition.
     */
    public final CompositionHost host;

    public CompositionLookup(CompositionHost host) {
        this.host = host;
    }
}

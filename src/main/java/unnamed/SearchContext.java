package unnamed;

/** What a place search runs with: the map (its centre), the search provider and the context. */
public final class SearchContext {
    /**
     * Null until set; users cast each field to the type they expect.
     */
    public Object mapView;
    public Object searchProvider;
    public Object context;
}

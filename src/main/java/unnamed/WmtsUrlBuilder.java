package unnamed;

/** Builds a WMTS layer's tile URLs through its resolver. */
public final class WmtsUrlBuilder {
    private final WmtsUrlResolver resolver;

    public WmtsUrlBuilder(WmtsUrlResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Returns null when the service has neither a tile template nor a GetTile URL.
     */
    public String buildUrl(int zoom, long x, long y) {
        return resolver.resolve(zoom, x, y);
    }
}

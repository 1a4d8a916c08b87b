package unnamed;

/**
 * The style of a WMTS layer.
 */
public final class StyleInfo {
    /**
     * Null until it is set.
     */
    public String identifier;
}

package unnamed;

/**
 * A ResourceURL of a WMTS layer: a REST URL template for tiles of a format.
 */
public final class ResourceUrlInfo {
    public String format;
    public String resourceType;
    /**
     * All three fields stay null until they are set.
     */
    public String template;
}

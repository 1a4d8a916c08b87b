package unnamed;

/**
 * How a WMTS service is asked for tiles.
 */
public enum EncodingType {
    /**
     * REST asks for tiles by URL path, KVP by key-value query parameters.
     */
    REST, KVP
}

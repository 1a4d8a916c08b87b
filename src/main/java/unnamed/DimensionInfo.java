package unnamed;

/**
 * A dimension of a WMTS layer (such as time) with its value and default.
 */
public final class DimensionInfo {
    public final String identifier;
    /**
     * Both may stay null until set; only identifier is fixed.
     */
    public String value;
    public String defaultValue;

    public DimensionInfo(String identifier) {
        this.identifier = identifier;
    }
}

package unnamed;

/**
 * Where a WMTS tile matrix's zoom level comes from: its identifier (WMTS) or its scale (TMS).
 */
public enum ZoomLevelMode {
    /**
     * Renaming a constant changes name(), which valueOf uses to read it back.
     */
    WMTS, TMS
}

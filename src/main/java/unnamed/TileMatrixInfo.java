package unnamed;

/**
 * One tile matrix (zoom level) of a WMTS tile matrix set.
 */
public final class TileMatrixInfo {
    public String identifier;
    /**
     * The corner is in the projected units of the set's reference system.
     */
    public final CornerPoint topLeftCorner = new CornerPoint();
    public double scaleDenominator;
    public int tileWidth;
    public int tileHeight;
    public int zoomLevel;
}

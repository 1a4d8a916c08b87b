package unnamed;

/**
 * Extent of a tile matrix set in projected units, with the EPSG code of its projection.
 */
public class TileMatrixSetBounds {
    public double minX;
    public double minY;
    public double maxX;
    public double maxY;
    /**
     * This is the EPSG code, for example 3857 for Web Mercator.
     */
    public int srid;

    /**
     * All bounds and srid stay 0 until they are set.
     */
    public TileMatrixSetBounds() {
    }

    /**
     * From the top-left corner (minX, maxY) and the bottom-right corner (maxX, minY).
     */
    public TileMatrixSetBounds(double minX, double maxY, double maxX, double minY, int srid) {
        this.minX = minX;
        this.maxY = maxY;
        this.maxX = maxX;
        this.minY = minY;
        this.srid = srid;
    }
}

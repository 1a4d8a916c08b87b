/*
 * Base for PNG tile layers whose area is split into an eastern box and a western box. The
 * constructor fixes the .png extension and uses the eastern box as the layer bounds. The
 * attribution text can be replaced after construction.
 */
package unnamed;

public abstract class TileLayerBase extends BaseTileCacheInfo {
    public static final GeoPoint EASTERN_BOUNDS = new GeoPoint(81.4036345562, 180.0, 40.9827308924, 19.7303688136);
    public static final GeoPoint WESTERN_BOUNDS = new GeoPoint(71.8615258325, -169.4206082656, 63.1211808582, -180.0);
    public final GeoPoint bounds;

    public String attribution;

    public TileLayerBase(int zoomMin, int zoomMax, String url, String layerName, String attribution) {
        super(zoomMin, zoomMax, url, ".png", layerName);
        this.attribution = attribution;
        // getBounds returns this eastern box alone; the western box is consulted only by
        // isInBounds.
        bounds = EASTERN_BOUNDS;
    }

    @Override
    public final GeoPoint getBounds() {
        return bounds;
    }

    // the covered area crosses the antimeridian, so both boxes are checked
    @Override
    public final boolean isInBounds(int zoom, long tx, long ty) {
        // The eastern box is checked first, and the western check runs only when that one fails.
        if (isTileInBounds(EASTERN_BOUNDS, tx, ty, zoom)) return true;
        return isTileInBounds(WESTERN_BOUNDS, tx, ty, zoom);
    }

    @Override
    public final String getAttribution() {
        return attribution;
    }

    @Override
    public final void setAttribution(String attribution) {
        this.attribution = attribution;
    }
}

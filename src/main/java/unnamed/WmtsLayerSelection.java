package unnamed;

/** The layer and tile matrix set picked from a WMTS service's capabilities. */
public final class WmtsLayerSelection {
    /**
     * Both are null until a layer and a matrix set are picked.
     */
    public LayerInfo layer;
    public TileMatrixSetInfo tileMatrixSet;
}

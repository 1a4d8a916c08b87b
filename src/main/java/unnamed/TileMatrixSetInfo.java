package unnamed;

import java.util.ArrayList;

/**
 * A tile matrix set of a WMTS capabilities document: its reference system, bounds and matrices
 * with the zoom range they span.
 */
public final class TileMatrixSetInfo {
    public String identifier;
    public String supportedCrs;
    public TileMatrixSetBounds boundingBox;
    /**
     * The field is final, so the list is filled in place and never replaced.
     */
    public final ArrayList<TileMatrixInfo> tileMatrices = new ArrayList<>();
    /**
     * Both zoom values stay 0 until they are set.
     */
    public int minZoom;
    public int maxZoom;
}

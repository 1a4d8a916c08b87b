package unnamed;

import java.util.Locale;

/**
 * Tile URLs of a WMTS layer: from its REST template (ResourceURL of type "tile") when it has one,
 * else a KVP GetTile request to the service's GetTile URL.
 */
public final class WmtsUrlResolver {
    private final TrackRecord capabilities;
    private final String matrixSetId;
    private final String layerId;
    private final String styleId;

    public WmtsUrlResolver(TrackRecord capabilities, String matrixSetId, String layerId, String styleId) {
        this.capabilities = capabilities;
        this.matrixSetId = matrixSetId;
        this.layerId = layerId;
        this.styleId = styleId;
    }

    /** The matrix of the zoom level in the set (its identifier), or the zoom as text. */
    private String matrixId(int zoom) {
        // Looked up on every call. A set missing from the capabilities falls back to the zoom
        // number, e.g. zoom 7 gives "7".
        TileMatrixSetInfo set = capabilities.findWaypointByName(matrixSetId);
        if (set != null) {
            for (TileMatrixInfo matrix : set.tileMatrices) {
                // The first matrix with this zoom level wins.
                if (matrix.zoomLevel == zoom) {
                    return matrix.identifier;
                }
            }
        }
        return String.valueOf(zoom);
    }

    public String resolve(int zoom, long x, long y) {
        String matrix = matrixId(zoom);
        LayerInfo layer = capabilities.findTrackByName(layerId);
        if (layer != null) {
            for (ResourceUrlInfo url : layer.resourceUrls) {
                // The first tile-type template wins. The type is matched ignoring case.
                if (url.template != null && "tile".equalsIgnoreCase(url.resourceType)) {
                    // TileRow takes y and TileCol takes x. For example, x = 3 and y = 5 turn
                    // ".../{TileRow}/{TileCol}" into ".../5/3".
                    return url.template.replace("{TileMatrixSet}", matrixSetId).replace("{TileMatrix}", matrix)
                            .replace("{TileRow}", String.valueOf(y)).replace("{TileCol}", String.valueOf(x))
                            .replace("{Style}", styleId);
                }
            }
        }
        String base = capabilities.getTileUrl;
        if (base == null) {
            // Null when there is neither a REST template nor a GetTile URL. Callers must handle
            // it.
            return null;
        }
        // Separator examples: "a" gives "a?", "a?k=v" gives "a?k=v&", and "a?" or "a?k=v&" get
        // none.
        String separator = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        // Locale.ROOT keeps the digits ASCII whatever the device locale. The format asked for is
        // always image/png here.
        return base + separator + String.format(Locale.ROOT,
                "SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0&LAYER=%s&STYLE=%s&FORMAT=image/png&TILEMATRIXSET=%s&TILEMATRIX=%s&TILEROW=%d&TILECOL=%d",
                layerId, styleId, matrixSetId, matrix, y, x);
    }
}

package unnamed;

import android.content.Context;

/**
 * A WMTS layer being added or shown: its service URL, layer name, bounds, zoom range, tile size and
 * image format, overlay or base layer, legend, and the URL builder made from its capabilities.
 */
public final class WmtsConfig {
    public String baseUrl;
    public String layerName;
    public BoundingBox bounds;
    public int minZoom;
    public int maxZoom = 18;
    public int tileSize = 256;
    public String imageExtension = "png";
    public boolean overlay;
    public String legendTitle;
    public String legendUrl;
    /**
     * Null until built from the capabilities. WmtsLoadJob then reports ERR_UNKNOWN and the layer
     * has no URL builder.
     */
    public WmtsUrlBuilder tileSource;
    public long lastUpdate;

    /** The layer's name as a label. */
    public String getLabel(Context context) {
        return layerName;
    }
}

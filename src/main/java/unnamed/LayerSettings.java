package unnamed;

/**
 * The stored settings of a user-defined layer, applied by TiledMapLayer.applySettings.
 */
public class LayerSettings {
    /**
     * The address is stored exactly as given; nothing here checks or completes it.
     */
    public String baseUrl;
    public String description;
    public String folderName;
    /**
     * minZoom and maxZoom stay 0 until set.
     */
    public int minZoom;
    public int maxZoom;
    public String fileExtension;
    /**
     * A layer whose settings never set the tile size gets 256.
     */
    public int tileSize = 256;
    public boolean downloadable;
    public boolean cacheable;
}

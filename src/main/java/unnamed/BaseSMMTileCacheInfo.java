package unnamed;

import de.miberen.tilemapview.TileCacheInfo;

/** A layer of the app's own tile servers: the server URL its tiles come from and a summary of it. */
public class BaseSMMTileCacheInfo extends TileCacheInfo {
    public String tsUrl;
    public String summary;

    public BaseSMMTileCacheInfo(String baseUrl, String name, String directory, String extension, int maxZoom, int tileSize) {
        super(baseUrl, name, directory, extension, maxZoom, tileSize);
    }

    /** The tile server the layer's tiles come from. */
    public String buildSummary() {
        // Falls back to the layer's base URL while tsUrl is unset; the summary field is not read
        // here.
        return tsUrl != null ? tsUrl : getBaseUrl();
    }
}

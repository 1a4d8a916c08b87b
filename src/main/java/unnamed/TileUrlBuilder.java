package unnamed;

import android.content.Context;

import de.miberen.tilemapview.tcs.CustomTileCacheInfo;

/** Makes the address of a tile of a tile source. */
public interface TileUrlBuilder {
    /**
     * The address depends on both the layer and the chosen source's settings.
     */
    String buildTileUrl(Context context, CustomTileCacheInfo layer, TileSourceConfig config);
}

package unnamed;

import com.miberen.mapapp.TiledMapLayer;

/** A layer with cached data in the cached-data screen's list, and the bytes its tiles take. */
public final class CachedLayerItem {
    public final TiledMapLayer layer;
    /**
     * Bytes taken by the layer's cached tiles, fixed when the item is made.
     */
    public final long size;

    public CachedLayerItem(TiledMapLayer layer, long size) {
        this.layer = layer;
        this.size = size;
    }
}

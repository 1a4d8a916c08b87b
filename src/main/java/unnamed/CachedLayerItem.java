package unnamed;

import com.miberen.mapapp.TiledMapLayer;

/** A layer with cached data in the cached-data screen's list. */
public final class CachedLayerItem {
    public final TiledMapLayer layer;

    public CachedLayerItem(TiledMapLayer layer) {
        this.layer = layer;
    }
}

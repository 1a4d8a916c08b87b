package unnamed;

import com.miberen.mapapp.TiledMapLayer;

/**
 * Hears a tiled layer: its data was updated, or loading it failed.
 */
public interface LocationUpdateListener {
    void onLayerUpdated(TiledMapLayer layer, String info);

    void onLayerError(TiledMapLayer layer, TileLayerError error, String message);
}

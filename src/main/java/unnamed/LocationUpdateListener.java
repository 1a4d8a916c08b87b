package unnamed;

import com.miberen.mapapp.TiledMapLayer;

/**
 * Hears a tiled layer: its data was updated, or loading it failed (the layers' load callback).
 */
public interface LocationUpdateListener extends TiledMapLayer.TileLoadCallback {
}

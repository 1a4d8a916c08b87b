package unnamed;

import com.miberen.mapapp.AtlTileCacheInfo;

/**
 * Built-in base layer whose tile server address is loaded by its id (see TileCacheHelper); the
 * tiles are cached below the given path and the layer is stored under the given UUID.
 */
public abstract class TileMapLayer extends AtlTileCacheInfo {

    public TileMapLayer(int nameResId, int maxZoom, String atlId, String path, String uuid) {
        // Tiles are stored with a .jpg suffix.
        super(nameResId, path, ".jpg", maxZoom, false, atlId, null);
        // The name holds the UUID, so the layer is stored and found by it.
        setName(uuid);
    }
}

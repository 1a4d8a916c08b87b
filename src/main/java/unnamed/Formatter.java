package unnamed;

import com.miberen.mapapp.TiledMapLayer;

/** Hears how loading a map layer for a screen ended: the layer is ready, or a status to show. */
public interface Formatter {
    /**
     * The layer has loaded and can be shown.
     */
    void onMapReady(TiledMapLayer tiledMapLayer, String s);

    /**
     * The layer is not ready; show this status.
     */
    void showStatusText(TiledMapLayer tiledMapLayer, LoadStatus loadStatus, String s);
}

package unnamed;

import com.miberen.mapapp.TiledMapLayer;

/**
 * A layer whose tiles come from a server: it knows which tiles exist and whether it waits for the
 * network to come back (a retry once it is connected again).
 */
public abstract class NetworkTiledMapLayer extends TiledMapLayer {
    public boolean networkRetry;

    /** The tile x/y exists at the zoom level, inside the layer's zoom range. */
    public final boolean isInRange(int zoom, long x, long y) {
        // 1L << zoom tiles per axis: zoom 3 gives 8, so x and y range from 0 to 7.
        long tiles = 1L << zoom;
        return zoom >= getMinZoom() && zoom <= getMaxZoom() && x >= 0 && y >= 0 && x < tiles && y < tiles;
    }
}

package unnamed;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.BBox84;

/**
 * A layer whose tiles cover only part of the world: the map asks it whether it has the tile under
 * the centre before it switches to it.
 */
public abstract class BoundedTileLayer extends TiledMapLayer {
    /** The tile grid the layer's tiles are counted in (web mercator). */
    public final EventQueue projection = new EventQueue((byte) 9);

    /** Whether the layer has the tile at the given zoom, column and row. */
    public abstract boolean hasTile(int zoom, long tileX, long tileY);

    /** The area the layer covers, or null when it doesn't know. */
    public abstract BBox84 getBBox();
}

package unnamed;

import java.util.Comparator;

/**
 * Draw order of tiles: lower zoom levels first, then from the centre tile outwards.
 */
public final class TileDrawOrder implements Comparator<Tile> {
    /**
     * Set this to the centre tile before sorting.
     */
    public long originX;
    public long originY;

    @Override
    public int compare(Tile a, Tile b) {
        int byZoom = Integer.compare(a.getTileInfo().zoom, b.getTileInfo().zoom);
        if (byZoom != 0) {
            return byZoom;
        }
        return Long.compare(distance(a), distance(b));
    }

    private long distance(Tile tile) {
        // This is the Manhattan distance: tile (3, 5) from origin (1, 1) is 2 + 4 = 6.
        return Math.abs(tile.tileX - originX) + Math.abs(tile.tileY - originY);
    }
}

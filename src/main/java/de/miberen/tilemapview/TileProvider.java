package de.miberen.tilemapview;

/**
 * Supplies the tiles of a tile cache that are made locally rather than downloaded.
 */
public interface TileProvider {
}

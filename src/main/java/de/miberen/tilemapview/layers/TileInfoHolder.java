package de.miberen.tilemapview.layers;

import de.miberen.tilemapview.TileProvider;

/**
 * Tile provider of a rendered, composed tile cache.
 */
public class TileInfoHolder implements TileProvider {
}

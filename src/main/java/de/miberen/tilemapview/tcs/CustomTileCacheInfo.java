package de.miberen.tilemapview.tcs;

import com.miberen.mapapp.TiledMapLayer;

/** A tiled online layer the user defined (its own tile address, zoom range and cache). */
public class CustomTileCacheInfo extends TiledMapLayer {
}

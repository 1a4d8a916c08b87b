/*
 * Tile source for PNG tiles, set up only by constant values passed to TileCacheInfo.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.TileCacheInfo;

public class OSMMapnikTileCacheInfo extends TileCacheInfo {
	public OSMMapnikTileCacheInfo(){
		super("http://tile.openstreetmap.org/", "OpenStreetMap", "OsmMapnik", ".png", 18, 256, true);
	}
}

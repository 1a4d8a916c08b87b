/*
 * Tile source for PNG tiles, set up entirely by the constant values passed to the TileCacheInfo
 * constructor.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.TileCacheInfo;

public class OSMHikeBikeMapTileCacheInfo extends TileCacheInfo {
	public OSMHikeBikeMapTileCacheInfo(){
		super("http://toolserver.org/tiles/hikebike/", "hikebikemap.de", "osmHikeBikeMap", ".png", 17, 256, true);
	}
}

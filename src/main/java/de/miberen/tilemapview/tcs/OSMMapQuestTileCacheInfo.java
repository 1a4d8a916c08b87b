/*
 * Tile source for PNG tiles, set up only by constant values passed to TileCacheInfo.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.TileCacheInfo;

public class OSMMapQuestTileCacheInfo extends TileCacheInfo {
	public OSMMapQuestTileCacheInfo(){
		super("http://otile1.mqcdn.com/tiles/1.0.0/osm/", "MapQuest", "osmMapQuest", ".png", 18, 256, true);
	}
}

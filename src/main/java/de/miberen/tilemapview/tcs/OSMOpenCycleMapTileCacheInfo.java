/*
 * Tile source for PNG tiles, set up only by constant values passed to TileCacheInfo.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.TileCacheInfo;

public class OSMOpenCycleMapTileCacheInfo extends TileCacheInfo {
	public OSMOpenCycleMapTileCacheInfo(){
		super("http://tile.opencyclemap.org/cycle/", "Open Cycle Map", "OpenCycle", ".png", 17, 256, true);
	}
}

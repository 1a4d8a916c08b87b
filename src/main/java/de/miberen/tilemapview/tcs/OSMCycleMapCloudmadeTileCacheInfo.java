/*
 * Tile source for PNG tiles, set up entirely by the constant values passed to the TileCacheInfo
 * constructor.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.TileCacheInfo;

public class OSMCycleMapCloudmadeTileCacheInfo extends TileCacheInfo {
	public OSMCycleMapCloudmadeTileCacheInfo(){
		super("http://c.tiles.example/tiles/cycle/", "OSM Cycle Map (SCM)", "osm_cycle_scm", ".png", 17, 256, true);
	}
}

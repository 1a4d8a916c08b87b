/*
 * Tile source for PNG tiles whose minZoom is set to 2 after the base constructor, replacing
 * whatever value it assigned.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.TileCacheInfo;

public class OSM4UMapsEUTileCacheInfo extends TileCacheInfo {
	public OSM4UMapsEUTileCacheInfo(){
		super("http://4umaps.eu/", "4uMaps", "osm4UMaps", ".png", 15, 256, true);
		this.minZoom = 2;
	}
}

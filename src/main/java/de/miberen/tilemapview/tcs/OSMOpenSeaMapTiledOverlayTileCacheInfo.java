/*
 * Tiled overlay for PNG tiles whose minZoom is set to 11 after the base constructor, replacing
 * whatever value that constructor assigned.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.TileCacheInfo.TiledOverlayTileCacheInfo;

/**
 * information to the OpenSeaMap
 */
public class OSMOpenSeaMapTiledOverlayTileCacheInfo extends TiledOverlayTileCacheInfo {
	public OSMOpenSeaMapTiledOverlayTileCacheInfo(){
		super("http://tiles.openseamap.org/seamark/", "OpenSeaMap", "osmOpenSea", ".png", 17, 256, true);
		minZoom = 11;
	}
}

package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.TileCacheInfo.TiledOverlayTileCacheInfo;

/**
 * Hill shaded overlay.
 */
public class OSMOpenPisteTileCacheInfo$OSMOpenPisteTiledOverlayTileCacheInfo extends TiledOverlayTileCacheInfo {
	/**
	 * Uses the same name as the base piste map, but its own directory "osmOpenPisteLandshaded".
	 */
	public OSMOpenPisteTileCacheInfo$OSMOpenPisteTiledOverlayTileCacheInfo(){
		super("http://tiles.openpistemap.org/landshaded/", "OSM Open Piste Map", "osmOpenPisteLandshaded", ".png", 17, 256, true);
	}
}

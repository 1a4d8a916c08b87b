package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.TileCacheInfo.TiledOverlayTileCacheInfo;

/**
 * Hill shaded overlay.
 */
public class OSMOpenPisteTileCacheInfo$OSMOpenPisteTiledOverlayTileCacheInfo extends TiledOverlayTileCacheInfo {
	/**
	 * Uses the same name and directory "osmOpenPiste" as the base piste map.
	 */
	public OSMOpenPisteTileCacheInfo$OSMOpenPisteTiledOverlayTileCacheInfo(){
		super("http://tiles.openpistemap.org/landshaded/", "OSM Open Piste Map", "osmOpenPiste", ".png", 17, 256, true);
	}
}

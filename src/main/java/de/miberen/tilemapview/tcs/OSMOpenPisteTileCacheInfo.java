/*
 * Base tile source sharing its display label with the landshaded overlay class, but caching in its
 * own directory.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.TileCacheInfo;

public class OSMOpenPisteTileCacheInfo extends TileCacheInfo {
	public OSMOpenPisteTileCacheInfo(){
		super("http://tiles.openpistemap.org/nocontours/", "OSM Open Piste Map", "osmOpenPiste", ".png", 17, 256, true);
	}
}

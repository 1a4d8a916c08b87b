/*
 * Fixes the tile service URL, label, cache directory, JPEG extension, maximum zoom 13 and tile
 * size 256, using the parent's zoom/row/column URLs for tiles.
 */
package de.miberen.tilemapview.tcs;

public class USNationalMapTileCacheInfo$USNationalMapVFSTileCacheInfo extends USNationalMapTileCacheInfo {
	public USNationalMapTileCacheInfo$USNationalMapVFSTileCacheInfo (){
		super("http://basemap.nationalmap.gov/ArcGIS/rest/services/TNM_Vector_Fills_Small/MapServer/tile/", "USGS National Map VectorFills Layer", "usNatMapVFS", ".jpg", 13, 256);
	}
}

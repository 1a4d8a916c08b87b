/*
 * Fixes the tile service URL, label, cache directory, JPEG extension, maximum zoom 15 and tile
 * size 256, using the parent's zoom/row/column URLs for tiles.
 */
package de.miberen.tilemapview.tcs;

public class USNationalMapTileCacheInfo$USNationalMapReliefTileCacheInfo extends USNationalMapTileCacheInfo {
	public USNationalMapTileCacheInfo$USNationalMapReliefTileCacheInfo (){
		super("http://raster1.nationalmap.gov/ArcGIS/rest/services/TNM_Small_Scale_Shaded_Relief/MapServer/tile/", "USGS National Map Relief", "usNatMapRelief", ".jpg", 15, 256);
	}
}

/*
 * Fixes the tile service URL, label, cache directory, PNG extension, maximum zoom 15 and tile size
 * 256, using the parent's zoom/row/column URLs.
 */
package de.miberen.tilemapview.tcs;

public class USNationalMapTileCacheInfo$USNationalMapVSTileCacheInfo extends USNationalMapTileCacheInfo {
	public USNationalMapTileCacheInfo$USNationalMapVSTileCacheInfo (){
		super("http://basemap.nationalmap.gov/ArcGIS/rest/services/TNM_Vector_Small/MapServer/tile/", "USGS National Map Vector Layer", "usNatMapVS", ".png", 15, 256);
	}
}

/*
 * Fixes the tile service URL, label, cache directory, JPEG extension, maximum zoom 15 and tile
 * size 256, using the parent's zoom/row/column URLs.
 */
package de.miberen.tilemapview.tcs;

public class USNationalMapTileCacheInfo$USNationalMapBaseTileCacheInfo extends USNationalMapTileCacheInfo {
	public USNationalMapTileCacheInfo$USNationalMapBaseTileCacheInfo (){
		super("http://basemap.nationalmap.gov/ArcGIS/rest/services/USGSTopo/MapServer/tile/", "USGS National Map Base", "usNatMapBase", ".jpg", 15, 256);
	}
}

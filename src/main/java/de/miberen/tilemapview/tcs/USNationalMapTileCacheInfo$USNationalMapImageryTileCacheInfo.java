/*
 * Fixes the tile service URL, label, cache directory, JPEG extension, maximum zoom 15 and tile
 * size 256, using the parent's zoom/row/column URLs.
 */
package de.miberen.tilemapview.tcs;

public class USNationalMapTileCacheInfo$USNationalMapImageryTileCacheInfo extends USNationalMapTileCacheInfo {
	public USNationalMapTileCacheInfo$USNationalMapImageryTileCacheInfo (){
		super("http://basemap.nationalmap.gov/ArcGIS/rest/services/USGSImageryOnly/MapServer/tile/", "USGS National Map Imagery", "usNatMapBaseImg", ".jpg", 15, 256);
	}
}

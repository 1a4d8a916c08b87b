/*
 * Base for tile services whose subclasses pass URL and sizes, and whose tile URLs are zoom/y/x
 * paths.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.TileCacheInfo;

public class USNationalMapTileCacheInfo extends TileCacheInfo {
	protected USNationalMapTileCacheInfo (String baseUrl, String name, String directory, String ext, int maxZoom, int tileSize){
		super(baseUrl, name, directory, ext, maxZoom, tileSize, true, false);
	}

	@Override
	public String buildTileUrl(int x, int y, int zoom) {
		final StringBuilder sb = new StringBuilder(baseUrl);
		// For zoom 5, x 9, y 12 the URL ends in 5/12/9: row before column, and no extension is
		// appended.
		sb.append(zoom).append("/").append(y).append("/").append(x);
		return sb.toString();
	}

}

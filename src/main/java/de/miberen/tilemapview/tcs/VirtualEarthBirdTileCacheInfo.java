/*
 * Oblique-view JPEG source that ignores the parent's URL building and puts the tile's quadKey and
 * a fixed suffix after the base URL.
 */
package de.miberen.tilemapview.tcs;

/**
 * "Bird's eye" view (oblique view).
 */
public class VirtualEarthBirdTileCacheInfo extends VirtualEarthTileCacheInfo {

	public VirtualEarthBirdTileCacheInfo() {
		super("http://ecn.t3.tiles.virtualearth.net/tiles/cmd/ObliqueHybrid?a=", "Bing Bird", "ve_bird", ".jpg", 20, 256);
	}

	@Override
	public String buildTileUrl(int x, int y, int zoom) {
		final StringBuilder sb = new StringBuilder();
		final String qk = quadKey(x, y, zoom);
		// The base URL ends in a query parameter awaiting a value, so the key goes right after it;
		// the constant suffix is kept verbatim.
		sb.append(baseUrl).append(qk).append("-1129-20-189&g=875");
		return sb.toString();
	}
}

/*
 * Aerial JPEG tile source that keeps the parent's URL building and only adds a suffix to it.
 */
package de.miberen.tilemapview.tcs;

public class VirtualEarthAerialTileCacheInfo extends VirtualEarthTileCacheInfo {

	public VirtualEarthAerialTileCacheInfo() {
		super("http://ecn.t3.tiles.virtualearth.net/tiles/h", "Bing Aerial", "ve_aerial", ".jpg", 20, 256);
	}

	@Override
	public String buildTileUrl(int x, int y, int zoom) {
		// Appends the inherited marketParam to whatever URL the parent builds for the tile.
		return new StringBuilder(super.buildTileUrl(x, y, zoom)).append(marketParam).toString();
	}
}

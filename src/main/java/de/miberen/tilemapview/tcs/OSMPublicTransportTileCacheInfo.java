/*
 * Tile source for PNG tiles whose minZoom is set to 2 after the base constructor runs, overriding
 * its value.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.TileCacheInfo;

public class OSMPublicTransportTileCacheInfo extends TileCacheInfo {
	public OSMPublicTransportTileCacheInfo() {
		super("http://tile.memomaps.de/tilegen/", "OSMPublicTransport", "osmPubTrans", ".png", 16, 256, true);
		this.minZoom = 2;
	}
}

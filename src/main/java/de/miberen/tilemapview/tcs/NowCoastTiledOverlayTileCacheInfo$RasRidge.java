/*
 * Preconfigures a single-layer overlay from the obs endpoint, enabled by default; the six-argument
 * constructor leaves the default sub-layer null.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.layers.TileOverlay;

/**
 * Ridge Weather Radar NWS
 */
public class NowCoastTiledOverlayTileCacheInfo$RasRidge extends NowCoastTiledOverlayTileCacheInfo {
	public NowCoastTiledOverlayTileCacheInfo$RasRidge(){
		super("http://nowcoast.noaa.gov/wms/com.esri.wms.Esrimap/obs?", "RAS_RIDGE_NEXRAD",
				TileOverlay.DEFAULT_SRS, "Ridge Weather Radar NWS", "NexradRasRidge", true);
	}
}

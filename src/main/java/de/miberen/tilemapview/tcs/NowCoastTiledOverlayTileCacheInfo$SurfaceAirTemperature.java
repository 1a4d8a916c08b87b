/*
 * Preconfigures a two-layer overlay from the analyses endpoint in the default SRS, enabled by
 * default, whose default sub-layer is the first of the two layers.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.layers.TileOverlay;

/**
 * Surface Air Temperature
 */
public class NowCoastTiledOverlayTileCacheInfo$SurfaceAirTemperature extends NowCoastTiledOverlayTileCacheInfo {
	public NowCoastTiledOverlayTileCacheInfo$SurfaceAirTemperature(){
		super("http://nowcoast.noaa.gov/wms/com.esri.wms.Esrimap/analyses?", "RTMA_RAS_AIRTEMP,RTMA_POLY_AIRTEMP",
				TileOverlay.DEFAULT_SRS, "Surface Air Temperature", "NCSurfaceTemp", true, "RTMA_RAS_AIRTEMP");
	}
}

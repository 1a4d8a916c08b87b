/*
 * Preconfigures a two-layer forecast overlay, enabled by default, whose default sub-layer is the
 * first layer; NCForecast supplies the endpoint and SRS.
 */
package de.miberen.tilemapview.tcs;

/**
 * Min. Air Forecast 24h
 */
public class NowCoastTiledOverlayTileCacheInfo$MinAirTempForecast extends NowCoastTiledOverlayTileCacheInfo$NCForecast {
	public NowCoastTiledOverlayTileCacheInfo$MinAirTempForecast(){
		super("NDFD_RAS_MINT_1_00,NDFD_POLY_MINT_1_00", "Min. Air Forecast 24h", "NCMinAirtemp", true, "NDFD_RAS_MINT_1_00");
	}
}

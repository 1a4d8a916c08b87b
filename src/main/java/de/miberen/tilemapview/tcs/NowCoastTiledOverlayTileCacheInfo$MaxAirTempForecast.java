/*
 * Preconfigures a two-layer forecast overlay, enabled by default, whose default sub-layer is the
 * first layer; NCForecast supplies the endpoint and SRS.
 */
package de.miberen.tilemapview.tcs;

/**
 * Max. Air Forecast 24h
 */
public class NowCoastTiledOverlayTileCacheInfo$MaxAirTempForecast extends NowCoastTiledOverlayTileCacheInfo$NCForecast {
	public NowCoastTiledOverlayTileCacheInfo$MaxAirTempForecast(){
		super("NDFD_RAS_MAXT_1_00,NDFD_POLY_MAXT_1_00", "Max. Air Forecast 24h", "NCMaxAirtemp", true, "NDFD_RAS_MAXT_1_00");
	}
}

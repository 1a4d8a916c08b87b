/*
 * Preconfigures a two-layer forecast overlay, enabled by default, defaulting to its first layer.
 */
package de.miberen.tilemapview.tcs;

public class NowCoastTiledOverlayTileCacheInfo$WindSpeedForecast extends NowCoastTiledOverlayTileCacheInfo$NCForecast {
	public NowCoastTiledOverlayTileCacheInfo$WindSpeedForecast(){
		super("NDFD_RAS_WSPD_0_18,NDFD_POLY_WSPD_0_18", "Wind Speed Forecast 24h", "NCWindspeed", true, "NDFD_RAS_WSPD_0_18");
	}
}

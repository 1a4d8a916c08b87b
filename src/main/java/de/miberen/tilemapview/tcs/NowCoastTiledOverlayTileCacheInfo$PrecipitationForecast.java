/*
 * Preconfigures a two-layer forecast overlay, enabled by default, whose default sub-layer is the
 * first layer; NCForecast adds the endpoint.
 */
package de.miberen.tilemapview.tcs;

/**
 * Precipitation Forecast 24h
 */
public class NowCoastTiledOverlayTileCacheInfo$PrecipitationForecast extends NowCoastTiledOverlayTileCacheInfo$NCForecast {
	public NowCoastTiledOverlayTileCacheInfo$PrecipitationForecast(){
		super("NDFD_RAS_QPF_0_18,NDFD_POLY_QPF_0_18", "Precipitation Forecast 24h", "NCFcPre", true, "NDFD_RAS_QPF_0_18");
	}
}

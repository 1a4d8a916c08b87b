/*
 * Preconfigures a forecast overlay whose layer list has eight comma-separated entries, enabled by
 * default, with the first entry as default sub-layer; NCForecast adds the endpoint.
 */
package de.miberen.tilemapview.tcs;

/**
 * Wind Vector Forecast 24h
 */
public class NowCoastTiledOverlayTileCacheInfo$WindVectorForecast extends NowCoastTiledOverlayTileCacheInfo$NCForecast {
	public NowCoastTiledOverlayTileCacheInfo$WindVectorForecast(){
		super("NDFD_POLY_WINDVECT_0_18,NDFD_PT_WINDVECT_0_18_G01,NDFD_POLY_WINDVECT_0_18,NDFD_PT_WINDVECT_0_18_G05,NDFD_POLY_WINDVECT_0_18,NDFD_PT_WINDVECT_0_18_G10,NDFD_POLY_WINDVECT_0_18,NDFD_PT_WINDVECT_0_18_G15",
			"Wind Vector Forecast 24h", "NCWindvector", true, "NDFD_POLY_WINDVECT_0_18");
	}
}

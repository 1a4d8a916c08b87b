/*
 * Preconfigures a six-layer overlay from the same endpoint as the hazard warnings, enabled by
 * default, with its first layer as default sub-layer.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.layers.TileOverlay;

/**
 * Tropical Cyclone Track Forecast
 */
public class NowCoastTiledOverlayTileCacheInfo$TropicalCycloneTrackForecast extends NowCoastTiledOverlayTileCacheInfo {
	public NowCoastTiledOverlayTileCacheInfo$TropicalCycloneTrackForecast(){
		// The two literals are joined into one comma-separated list, so the comma before the join
		// must stay.
		super("http://nowcoast.noaa.gov/wms/com.esri.wms.Esrimap/wwa?", "NHC_TRACK_POLY,NHC_TRACK_LIN,NHC_TRACK_PT," +
				"NHC_TRACK_WWLIN,NHC_TRACK_PT_72DATE,NHC_TRACK_PT_0NAMEDATE",
				TileOverlay.DEFAULT_SRS, "Tropical Cyclone Track", "NCTropicalCycloneTrack", true, "NHC_TRACK_POLY");
	}
}

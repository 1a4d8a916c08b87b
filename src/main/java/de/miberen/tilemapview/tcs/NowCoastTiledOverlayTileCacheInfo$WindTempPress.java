/*
 * Preconfigures a four-layer overlay from the obs endpoint in the default SRS, enabled by default,
 * whose default sub-layer is the first layer.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.layers.TileOverlay;

/**
 * Wind Temperature Pressure
 */
public class NowCoastTiledOverlayTileCacheInfo$WindTempPress extends NowCoastTiledOverlayTileCacheInfo {
	public NowCoastTiledOverlayTileCacheInfo$WindTempPress(){
		super("http://nowcoast.noaa.gov/wms/com.esri.wms.Esrimap/obs?", "OBS_MET_WIND,OBS_MET_TEMP,OBS_MET_PRES,OBS_MET_VIS",
				TileOverlay.DEFAULT_SRS, "Wind, Temperature, Pressure", "NCWtp", true, "OBS_MET_WIND");
	}
}

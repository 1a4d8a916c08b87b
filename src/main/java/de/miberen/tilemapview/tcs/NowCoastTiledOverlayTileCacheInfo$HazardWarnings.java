/*
 * Preconfigures an overlay that requests seven comma-separated layers from the same endpoint as
 * the tropical cyclone track overlay, in the default SRS, enabled by default, with a two-name
 * default sub-layer string.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.layers.TileOverlay;

/**
 * Hazard Warnings
 */
public class NowCoastTiledOverlayTileCacheInfo$HazardWarnings extends NowCoastTiledOverlayTileCacheInfo {
	public NowCoastTiledOverlayTileCacheInfo$HazardWarnings(){
		super("http://nowcoast.noaa.gov/wms/com.esri.wms.Esrimap/wwa?", "WARN_SHORT_TOR,WARN_SHORT_EWW,WARN_SHORT_SVR,WARN_SHORT_FLW,WARN_SHORT_FFW,WARN_SHORT_SMW,NHC_TRACK_WWLIN",
				TileOverlay.DEFAULT_SRS, "Hazard Warnings", "NCHazards", true, "WARN_SHORT_EWW,NHC_TRACK_WWLIN");
	}
}

/*
 * Preconfigures a single-layer overlay from the analyses endpoint, enabled by default; it calls
 * the six-argument constructor, so the default sub-layer ends up null.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.layers.TileOverlay;

/**
 * Precipiation Estimate - 1-hr
 */
public class NowCoastTiledOverlayTileCacheInfo$Precipiation extends NowCoastTiledOverlayTileCacheInfo {
	public NowCoastTiledOverlayTileCacheInfo$Precipiation(){
		super("http://nowcoast.noaa.gov/wms/com.esri.wms.Esrimap/analyses?", "RTMA_RAS_QPE_1HR",
				TileOverlay.DEFAULT_SRS, "Precipiation Estimate - 1-hr", "NCPrec", true);
	}
}

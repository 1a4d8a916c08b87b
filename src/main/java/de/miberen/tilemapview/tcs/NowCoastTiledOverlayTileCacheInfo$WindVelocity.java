/*
 * Preconfigures a four-layer overlay from the analyses endpoint in the default SRS, enabled by
 * default, defaulting to its first layer.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.layers.TileOverlay;

public class NowCoastTiledOverlayTileCacheInfo$WindVelocity extends NowCoastTiledOverlayTileCacheInfo {
	public NowCoastTiledOverlayTileCacheInfo$WindVelocity(){
		super("http://nowcoast.noaa.gov/wms/com.esri.wms.Esrimap/analyses?", "RTMA_PT_WINDVECT_05,RTMA_PT_WINDVECT_10,RTMA_PT_WINDVECT_15,RTMA_PT_WINDVECT_01",
				TileOverlay.DEFAULT_SRS, "Wind Vectors", "NCWind", true, "RTMA_PT_WINDVECT_05");
	}
}

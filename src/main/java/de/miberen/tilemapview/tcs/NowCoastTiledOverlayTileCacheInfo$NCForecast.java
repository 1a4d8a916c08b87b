/*
 * Fixes the forecast endpoint and the default SRS for its subclasses, so each one only passes its
 * layer list, label, cache directory, default flag and default sub-layer.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.layers.TileOverlay;

public class NowCoastTiledOverlayTileCacheInfo$NCForecast extends NowCoastTiledOverlayTileCacheInfo {

	/**
	 * Protected, so only subclasses or classes in this package can build one.
	 */
	protected NowCoastTiledOverlayTileCacheInfo$NCForecast(String layers, String name, String directory, boolean enabledByDefault, String defaultSubLayer) {
		super("http://nowcoast.noaa.gov/wms/com.esri.wms.Esrimap/forecasts?", layers, 
				TileOverlay.DEFAULT_SRS, name, directory, enabledByDefault, defaultSubLayer);

	}
}

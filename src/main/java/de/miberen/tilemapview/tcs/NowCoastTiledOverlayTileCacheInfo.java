/*
 * Wraps a TileOverlay, built from an endpoint, a layer list and an SRS, in a WMS tile cache info,
 * and stores two extra final settings beside it.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.layers.TileOverlay;

public class NowCoastTiledOverlayTileCacheInfo extends WMSTiledOverlayTileCacheInfo {
	private final boolean enabledByDefault;
	private final String defaultSubLayer;
	
	/**
	 * Delegates with a null default sub-layer.
	 */
	public NowCoastTiledOverlayTileCacheInfo(String baseUrl, String layers, String srs, String name, String directory, boolean enabledByDefault) {
	    this(baseUrl, layers, srs, name, directory, enabledByDefault, null);
    }

	public NowCoastTiledOverlayTileCacheInfo(String baseUrl, String layers, String srs, String name, String directory,
			boolean enabledByDefault, String defaultSubLayer) {
		// The overlay must be built inside the super call, before either field is set; 3, null,
		// "inimage" and true are fixed for every subclass.
		super(new TileOverlay(baseUrl, 3, layers, srs, null, "inimage", true), name, directory);
		this.enabledByDefault = enabledByDefault;
		this.defaultSubLayer = defaultSubLayer;
	}
}

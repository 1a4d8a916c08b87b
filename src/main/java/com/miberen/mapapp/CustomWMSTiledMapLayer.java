package com.miberen.mapapp;

import android.content.Context;

import java.util.List;

import layerinfo.LegendLayerConfig;
import unnamed.BoundingBox;
import unnamed.Defaults2;
import unnamed.DialogMessage;
import unnamed.DrawerErrors;
import unnamed.LayerSettings;
import unnamed.ListUtils;
import unnamed.NetworkTiledMapLayer;
import unnamed.WmsInitConfig;
import unnamed.WmsLayerConfig;
import unnamed.WmsMapUrlBuilder;
import unnamed.WmsSourceSettings;
import unnamed.WmsVersion;

/**
 * Tiled map layer that uses a {@link WmsMapUrlBuilder} to build the map URLs.
 */
public class CustomWMSTiledMapLayer extends NetworkTiledMapLayer {

    /**
     * Returned by getCacheBounds(); set from the WMS config in applySettings().
     */
    public BoundingBox tileCache;
    public WmsMapUrlBuilder wmsClient;
    public String wmsLayerName;
    public String wmsLayers;

    /**
     * The layer stays unusable until applySettings() succeeds with a WmsInitConfig and clears
     * extraDataPending.
     */
    public CustomWMSTiledMapLayer() {
        extraDataPending = true;
    }

    /** The area the WMS layer covers (its config's bounds). */
    public final BoundingBox getCacheBounds() {
        return tileCache;
    }

    @Override
    public final String getTileUrlPath(int zoomLevel, long x, long y) {
        String result = super.getTileUrlPath(zoomLevel, x, y);
        int i = Defaults2.logLevel;
        return result;
    }

    @Override
    public final List<LegendLayerConfig> getLayerConfig(Context context) {
        // The legend graphic of the first of the layers, from the service (WMS GetLegendGraphic).
        if (wmsLayerName != null && wmsLayers != null && wmsClient != null)
            return ListUtils.listOf(new LegendLayerConfig(wmsClient.getLegendUrl(wmsLayers.split(",")[0])));
        return null;
    }



    /**
     * Construct a tile-request using the configured {@link WmsMapUrlBuilder}.
     *
     * @param zoomLevel the zoomlevel of the tile.
     * @param x         the X number of the tile.
     * @param y         the Y number of the tile.
     * @return the Map-Url for the tile or null if the map is not supported for the requested tile.
     */
    @Override
    public final String getTileUrl(int zoomLevel, long x, long y) {
        // check if the requested tile is supported by the online map.
        if (!isInRange(zoomLevel, x, y)) {
            return null;
        }

        String result = null;
        // wmsClient is only set by applySettings(), so before that every supported tile still yields null.
        if (wmsClient != null) {
            // Tile width and height both come from tileSize, so requested images are always
            // square.
            result = wmsClient.buildUrl(x, y, zoomLevel, tileSize, tileSize);
        }

        int i = Defaults2.logLevel;
        return result;
    }

    /**
     * We expect an instance of type {@link WmsInitConfig} here.
     *
     * @param ctx            the context.
     * @param initConfig     the init-config.
     * @param errorCallback  passed on to the super implementation.
     */
    @Override
    public final void applySettings(Context ctx, LayerSettings initConfig, DialogMessage errorCallback) {
        // Any other config type is reported and ignored, leaving notInitialized true and all
        // fields unset.
        if (initConfig instanceof WmsInitConfig == false) {
            DrawerErrors.report("initConfig must be of type WMSTCInitConfig!!");
            return;
        }

        // The super call runs first; the fields below then override what the layer uses.
        super.applySettings(ctx, initConfig, errorCallback);

        WmsLayerConfig config = ((WmsInitConfig) initConfig).owner;

        tileSize = initConfig.tileSize;

        tileCache = config.tileCache;

        // Any version string other than exactly "1.3.0" falls back to 1.1.1. A null version throws
        // here.
        WmsVersion wmsVersion = WmsVersion.V1_1_1;
        if (config.version.equals("1.3.0")) {
            wmsVersion = WmsVersion.V1_3_0;
        }

        WmsSourceSettings ws = new WmsSourceSettings(
                wmsVersion,
                config.url,
                config.srsCode,
                config.layers,
                config.styles,
                config.imageFormat
        );
        ws.suffix = config.extraArgs;

        wmsLayerName = config.layerName;
        wmsLayers = config.layers;

        wmsClient = new WmsMapUrlBuilder(ws);

        // Cleared last, so the layer counts as initialized only once wmsClient and the other
        // fields are set.
        extraDataPending = false;
    }
}

package com.miberen.mapapp;

import android.content.Context;

import java.util.List;

import unnamed.ArrayUtils;
import unnamed.Defaults2;
import unnamed.DialogMessage;
import unnamed.DrawerErrors;
import unnamed.GeoPoint;
import unnamed.LayerInitConfig;
import unnamed.ListUtils;
import unnamed.LocationLayer;
import unnamed.ScopedTextStyle;
import unnamed.StringUtils;
import unnamed.WmsLayerConfig;
import unnamed.WmsLegendViewHolder;
import unnamed.WmsMapUrlBuilder;
import unnamed.WmsSourceSettings;
import unnamed.WmsVersion;

/**
 * Tiled map layer that uses a {@link WmsMapUrlBuilder} to build the map URLs.
 */
public class CustomWMSTiledMapLayer extends LocationLayer {

    /**
     * Returned by getTileCache(); set from the WMS config in init().
     */
    public GeoPoint tileCache;
    public WmsMapUrlBuilder wmsClient;
    public String wmsLayerName;
    public String wmsLayers;

    /**
     * The layer stays unusable until init() succeeds with a ScopedTextStyle config and clears this
     * flag.
     */
    public CustomWMSTiledMapLayer() {
        notInitialized = true;
    }

    @Override
    public final GeoPoint getTileCache() {
        return tileCache;
    }

    @Override
    public final String getTileKey(int zoomLevel, long x, long y) {
        String result = super.getTileKey(zoomLevel, x, y);
        int i = Defaults2.logLevel;
        return result;
    }

    @Override
    public final List<WmsLegendViewHolder> getLegends(Context context) {
        if (wmsLayerName != null && wmsLayers != null)
            return ListUtils.listOf(new WmsLegendViewHolder(wmsLayerName, (String) ArrayUtils.first(StringUtils.split(wmsLayers, new String[]{","}).toArray(new String[0]))));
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
        if (!isTileSupported(zoomLevel, x, y)) {
            return null;
        }

        String result = null;
        // wmsClient is only set by init(), so before that every supported tile still yields null.
        if (wmsClient != null) {
            // Tile width and height both come from tileSize, so requested images are always
            // square.
            result = wmsClient.getMapUrl(x, y, zoomLevel, tileSize, tileSize);
        }

        int i = Defaults2.logLevel;
        return result;
    }

    /**
     * We expect an instance of type {@link ScopedTextStyle} here.
     *
     * @param ctx            the context.
     * @param initConfig     the init-config.
     * @param errorCallback  passed on to the super implementation.
     */
    @Override
    public final void init(Context ctx, LayerInitConfig initConfig, DialogMessage errorCallback) {
        // Any other config type is reported and ignored, leaving notInitialized true and all
        // fields unset.
        if (initConfig instanceof ScopedTextStyle == false) {
            DrawerErrors.report("initConfig must be of type WMSTCInitConfig!!");
            return;
        }

        // The super call runs first; the fields below then override what the layer uses.
        super.init(ctx, initConfig, errorCallback);

        WmsLayerConfig config = ((ScopedTextStyle) initConfig).owner;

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
        ws.extraArgs = config.extraArgs;

        wmsLayerName = config.layerName;
        wmsLayers = config.layers;

        wmsClient = new WmsMapUrlBuilder(ws);

        // Cleared last, so the layer counts as initialized only once wmsClient and the other
        // fields are set.
        notInitialized = false;
    }
}

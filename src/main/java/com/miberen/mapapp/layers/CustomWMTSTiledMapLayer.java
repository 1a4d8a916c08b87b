/*
 * Configures a network tile layer from a WmtsInitConfig and builds tile URLs for it. applySettings
 * stores the WMTS config, tile size and bounds. When online with a config, onPrepare launches a
 * WmtsLoadJob with the prepare listener; getTileUrl then asks urlBuilder for each in-range tile.
 * The config also supplies the legend that getLayerConfig returns.
 */
package com.miberen.mapapp.layers;

import android.content.Context;

import java.util.List;

import unnamed.BoundingBox;
import unnamed.CoroutineLauncher;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineScopes;
import unnamed.DialogMessage;
import unnamed.DownloadDialogs;
import unnamed.LayerSettings;
import unnamed.LoadError;
import layerinfo.LegendLayerConfig;
import unnamed.ListUtils;
import unnamed.Defaults2;
import unnamed.NetworkUtils;
import unnamed.NetworkTiledMapLayer;
import unnamed.OverlayListener;
import unnamed.DrawerErrors;
import unnamed.WmtsConfig;
import unnamed.WmtsInitConfig;
import unnamed.WmtsLoadJob;
import unnamed.WmtsUrlBuilder;

/**
 * WMTS MapLayer
 */
public class CustomWMTSTiledMapLayer extends NetworkTiledMapLayer {

    public WmtsConfig wmtsConfig;
    public WmtsUrlBuilder urlBuilder;
    public BoundingBox tileCache;

    public CustomWMTSTiledMapLayer() {
        // A new layer starts ready with networkRetry cleared; onPrepare sets networkRetry again
        // when offline.
        ready = true;
        networkRetry = false;
    }

    /** The area the WMTS layer covers (its config's bounds). */
    public final BoundingBox getCacheBounds() {
        return tileCache;
    }

    @Override
    public final String getTileUrl(int zoomLevel, long tilex, long tiley) {
        String url = null;
        // Returns null for tiles outside the range, or when no urlBuilder is set.
        if (isInRange(zoomLevel, tilex, tiley)) {
            WmtsUrlBuilder builder = urlBuilder;
            if (builder != null) {
                url = builder.buildUrl(zoomLevel, tilex, tiley);
            }
            int logLevel = Defaults2.logLevel;
        }
        return url;
    }

    @Override
    public final List getLayerConfig(Context ctx) {
        WmtsConfig wmtsConfig = this.wmtsConfig;
        // Without a WMTS config the superclass answer is used; otherwise the result is a single
        // LegendLayerConfig built from the config's legend URL.
        return wmtsConfig == null ? super.getLayerConfig(ctx) : ListUtils.listOf(new LegendLayerConfig(wmtsConfig.legendUrl));
    }

    @Override
    public final void onPrepare(Context ctx, OverlayListener prepareListener) {
        DownloadDialogs instance = DownloadDialogs.INSTANCE;

        // When offline, networkRetry is set and the listener gets ERR_NO_NETWORK_RETRY at once;
        // when online without a config, the listener is not called here.
        if (!NetworkUtils.isConnected(ctx)) {
            this.networkRetry = true;
            prepareListener.onPrepared(this, LoadError.ERR_NO_NETWORK_RETRY, null);
        } else {
            WmtsConfig config = wmtsConfig;
            if (config != null) {
                CoroutineDispatcher dispatcher = CoroutineDispatchers.IO;

                // loads the layer configuration in the background
                CoroutineLauncher.launch(CoroutineScopes.createScope(CoroutineDispatchers.main), null, new WmtsLoadJob(config, this, prepareListener, null, (byte) 7), 3);
            }
        }
    }

    @Override
    public final void applySettings(Context ctx, LayerSettings initConfig, DialogMessage message) {
        // Only a WmtsInitConfig is accepted, and the superclass settings are applied only in that
        // case; any other type goes to DrawerErrors.fail.
        if (initConfig instanceof WmtsInitConfig) {
            super.applySettings(ctx, initConfig, message);
            WmtsConfig wmtsConfig = ((WmtsInitConfig) initConfig).config;
            this.wmtsConfig = wmtsConfig;
            // Tile size and bounds come from the init config, so getCacheBounds reflects the
            // latest applySettings call.
            tileSize = initConfig.tileSize;
            this.tileCache = wmtsConfig.bounds;
        } else {
            DrawerErrors.fail("initConfig must be of type WMSTCInitConfig!!");
        }
    }
}

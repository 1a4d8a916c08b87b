/*
 * Describes one tiled map layer: where its tiles are fetched (base URL plus zoom/x/y), where they
 * are cached on disk, its zoom range, sizes, projection and display name. One constructor builds a
 * layer named by a string resource from a URL, folder, extension and max zoom. The no-arg one
 * leaves those unset and marks extra data pending until applySettings copies a LayerSettings in.
 * Provider, view, attribution and cache hooks return null, false or fixed values here, and
 * subclasses can override them.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import de.miberen.tilemapview.TileProvider;
import layerinfo.LayerConfig;

import unnamed.CacheTileSource;
import unnamed.ConcatenatedText;
import unnamed.DialogMessage;
import unnamed.LayerCacheChecker;
import unnamed.LayerSettings;
import unnamed.LayerType;
import unnamed.ListUtils;
import unnamed.OverlayListener;
import unnamed.Projection;
import unnamed.ProviderMode;
import unnamed.ProviderType;
import unnamed.ProviderWrapper;
import unnamed.RetryPolicy;
import unnamed.StorageType;
import unnamed.TileSource;
import unnamed.TileState;

public class TiledMapLayer {
    public String name;
    public final StorageType storageType;
    public final ProviderType providerType;
    public RetryPolicy expiryMode;
    public ProviderMode providerMode;
    public boolean downloadable;
    public boolean flag;
    public Projection projection;
    /** A layer whose tiles are drawn over this one's and cached with them, or null. */
    public TiledMapLayer overlay;
    /**
     * -1 from both constructors until a database id is assigned.
     */
    public long id;
    /**
     * -1 means no string resource, and getDisplayName then falls back to description.
     */
    public final int nameResId;
    public boolean enabled;
    /**
     * 8192 in both constructors and returned by getTileSize, while tileSize defaults to 256.
     */
    public final short defaultTileSize;
    public String description;
    public int maxZoom;
    public int minZoom;
    public String baseUrl;
    /**
     * Folder name plus a trailing slash, placed before zoom/x/y in cache and URL paths.
     */
    public String pathPrefix;
    public String fileExtension;
    public int tileSize;
    public LayerType layerType;
    public boolean cacheEnabled;
    public final List storageTypes;
    /**
     * True after the no-arg constructor until applySettings runs; the resource constructor leaves
     * it false.
     */
    public boolean extraDataPending;
    public String defaultTileName;
    public final TileState state;
    /** Drawn once ready; the map shows a waiting message before. */
    public boolean ready = true;

    /**
     * Sets the shared defaults first, then the given URL, folder, extension, max zoom and cache
     * flag. minZoom stays 0 and the layer is downloadable. Example: folder "topo" gives pathPrefix
     * "topo/".
     */
    public TiledMapLayer(int nameResId, String baseUrl, String folderName, String fileExtension, boolean isCacheable,
            int maxZoom) {
        this.defaultTileName = "tile_oob_256.png";
        this.storageTypes = ListUtils.listOf(StorageType.FileSystem);
        this.storageType = StorageType.FileSystem;
        this.state = TileState.Ok;
        this.providerType = ProviderType.MapTileProviderProbed;
        this.expiryMode = RetryPolicy.Endless;
        this.providerMode = ProviderMode.None;
        this.id = -1L;
        this.tileSize = 256;
        this.layerType = LayerType.BaseLayer;
        this.opacity = 100.0F;
        this.description = "";
        this.enabled = true;
        this.defaultTileSize = 8192;
        this.baseUrl = baseUrl;
        this.nameResId = nameResId;
        this.pathPrefix = folderName.concat("/");
        this.setMaxZoom(maxZoom);
        this.fileExtension = fileExtension;
        this.tileSize = 256;
        this.downloadable = true;
        this.cacheEnabled = isCacheable;
    }

    public float opacity;
    public boolean hasOpacity;
    public boolean bulkDownload;
    /** Tiles have transparent parts, so the layer below shows through. */
    public boolean transparent;
    /** Drawing order of overlays: higher values are drawn on top. */
    public int zIndex;
    /** The tile URL template ends before the image extension, which is appended. */
    public boolean isAppendSuffix;

    /**
     * Told how a layer's tile server address was loaded.
     */
    public interface TileLoadCallback {

        enum LoadErrorType {
            ERR_UNKNOWN, ERR_NO_TILESERVER_URL_USING_FALLBACK
        }

        void onTileError(TiledMapLayer src, LoadErrorType errType, String errDetailMsg);

        void onTileLoaded(TiledMapLayer src, String localFSPath);
    }

    /**
     * Attribution text of a layer from a string resource, plain or as HTML.
     */
    public static class AttributionLayerConfig {
        public final int textResId;
        public final boolean html;

        public AttributionLayerConfig(int textResId) {
            this(textResId, false);
        }

        public AttributionLayerConfig(int textResId, boolean html) {
            this.textResId = textResId;
            this.html = html;
        }
    }

    /**
     * The base implementation returns a new CacheTileSource over the given checker.
     */
    public TileSource createTileSource(LayerCacheChecker checker) {
        return new CacheTileSource(checker);
    }

    public View createTileView(Context activity, ViewGroup parent, LayoutInflater inflater) {
        return null;
    }

    public int getTileSize() {
        return this.defaultTileSize;
    }

    public ConcatenatedText getCacheDb() {
        return null;
    }

    public TileProvider getTileProvider(Context context) {
        return null;
    }

    /**
     * Example: pathPrefix "topo/", zoom 5, x 17, y 11 and extension ".png" give
     * "tilecache/topo/5/17/11.png".
     */
    public String getTileCachePath(int zoom, long x, long y) {
        String prefix = "tilecache/" + this.pathPrefix;
        int z = zoom;
        return prefix + z + "/" + x + "/" + y + this.fileExtension;
    }

    /**
     * Returns a one-item list wrapping the provider, or null rather than an empty list when there
     * is none. The base getTileProvider returns null, so this returns null too unless overridden.
     */
    public List getTileProviders(Context context) {
        TileProvider provider = this.getTileProvider(context);
        if (null != provider) {
            return (List) ListUtils.listOf(new ProviderWrapper(provider));
        } else {
            return null;
        }
    }


    /**
     * Only checks whether projection is null: any non-null projection gives 3395, and none gives
     * 3857.
     */
    public final int getSrid() {
        if (this.projection != null) {
            return 3395;
        }
        return 3857;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public int getMinZoom() {
        return this.minZoom;
    }

    public void setMinZoom(int minZoom) {
        this.minZoom = minZoom;
    }

    /**
     * Layers from the no-arg constructor (nameResId -1) show their description instead of a
     * resource string.
     */
    public final String getDisplayName(Context context) {
        if (this.nameResId != -1) {
            String toRet = context.getString(this.nameResId);
            return toRet;
        } else {
            return this.description;
        }
    }

    public int getTileOffsetX(int zoom) {
        return 0;
    }

    public int getTileOffsetY(int zoom) {
        return 0;
    }

    public StorageType getStorageType() {
        return this.storageType;
    }

    /**
     * Same layout as getTileCachePath without the "tilecache/" root or extension; for example
     * "topo/5/17/11".
     */
    public String getTileUrlPath(int zoom, long x, long y) {
        String prefix = this.pathPrefix;
        int z = zoom;
        return prefix + z + "/" + x + "/" + y;
    }

    /**
     * No separator is inserted between baseUrl and the zoom, so the base URL must end with one.
     * Base "B/" with zoom 5, x 17, y 11 gives "B/5/17/11".
     */
    public String buildUrl(long x, long y, int zoom) {
        String prefix = this.baseUrl;
        int z = zoom;
        return prefix + z + "/" + x + "/" + y;
    }

    /**
     * The URL to download tile x/y at the zoom level, or null when the layer has none for it.
     */
    public String getTileUrl(int zoom, long x, long y) {
        // Parameter order differs: this method takes zoom first, while buildUrl takes it last.
        return buildUrl(x, y, zoom);
    }

    /**
     * The image extension, appended to template URLs that end before it.
     */
    public String getSuffix() {
        return this.fileExtension;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Changes layerType only; the overlay field is separate and stays as it is.
     */
    public void setOverlay(boolean overlay) {
        this.layerType = overlay ? LayerType.BaseLayerAndOverlay : LayerType.BaseLayer;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    /**
     * Legend, copyright and attribution entries shown in the layer's details; null if none.
     */
    public List<? extends LayerConfig> getLayerConfig(Context ctx) {
        return null;
    }

    public AttributionLayerConfig getAttributionConfig(Context ctx) {
        return null;
    }

    /**
     * The base layer reports nothing as cached, whatever the directory.
     */
    public boolean isCached(Context context, File cacheDir) {
        return false;
    }

    /**
     * A layer from the no-arg constructor starts not downloadable, since downloadable defaults to
     * false there.
     */
    public boolean isNotDownloadable() {
        return !this.downloadable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean hasExtraData() {
        return false;
    }

    /**
     * Copies every LayerSettings value over the layer, including minZoom, and clears
     * extraDataPending. A null folderName gives a null pathPrefix, and "topo" gives "topo/".
     */
    public void applySettings(Context context, LayerSettings settings, DialogMessage onMessage) {
        this.baseUrl = settings.baseUrl;
        this.description = settings.description;
        String tmpPath = settings.folderName;
        this.pathPrefix = tmpPath != null ? tmpPath.concat("/") : null;
        this.setMinZoom(settings.minZoom);
        this.setMaxZoom(settings.maxZoom);
        this.fileExtension = settings.fileExtension;
        this.tileSize = settings.tileSize;
        this.downloadable = settings.downloadable;
        this.cacheEnabled = settings.cacheable;
        this.extraDataPending = false;
    }

    /**
     * No-op in the base layer; createPreviewState calls it before building a preview config.
     */
    public void onPrepare(Context context, OverlayListener onReload) {
    }

    @Override
    public String toString() {
        // Shows description, which is empty by default, not name.
        return this.description;
    }

    /**
     * Sets no name resource, URL, folder or extension. Downloads and caching stay off until
     * applySettings sets them.
     */
    public TiledMapLayer() {
        this.defaultTileName = "tile_oob_256.png";
        this.state = TileState.Ok;
        this.storageTypes = ListUtils.listOf(StorageType.FileSystem);
        this.storageType = StorageType.FileSystem;
        this.providerType = ProviderType.MapTileProviderProbed;
        this.expiryMode = RetryPolicy.Endless;
        this.providerMode = ProviderMode.None;
        this.id = -1L;
        this.tileSize = 256;
        this.layerType = LayerType.BaseLayer;
        this.opacity = 100.0F;
        this.description = "";
        this.nameResId = -1;
        this.enabled = true;
        this.defaultTileSize = 8192;
        this.extraDataPending = true;
    }

    /** The layer's uuid in the layers table, where known. */
    public String layerUuid;

    public String getLayerUuid() {
        return layerUuid;
    }

    /** The variant of the layer that is shown; layers without variants have only "0". */
    public String getVariantId() {
        return "0";
    }

    /** What answers feature queries at a tapped point of this layer; plain tiled layers have none. */
    public unnamed.FeatureInfoProvider getFeatureInfoProvider() {
        return null;
    }

    /** The layer's UUID in the layers database, when it has one. */
    public String uuid;

    public String getUuid() {
        return uuid;
    }
}

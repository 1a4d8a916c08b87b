/*
 * Describes one map tile source (server base URL, cache folder, zoom range, image extension, tile
 * size and flags) and derives from it each tile's download URL and its local cache paths.
 * Subclasses fill the fields either through the protected eight-argument constructor or by calling
 * init with a TileCacheConfig. The no-argument constructor marks the source fixed-zoom, while init
 * marks it zoomable. Hooks such as createTileProvider, fetchTile, createLegend and
 * isValidCacheFile return null, false or 0 here and carry behaviour only when a subclass overrides
 * them.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Holds basic information about a tile cache.
 */
public class TileCacheInfo {

    /**
     * Immutable pair of an int code and a retry flag; createLegend returns it, and getLegendItems
     * wraps a non-null one into a legend item.
     */
    public final static class LoadFailure {
        private final int code;
        private final boolean retryable;

        public LoadFailure(int code, boolean retryable) {
            this.code = code;
            this.retryable = retryable;
        }

        public int getCode() {
            return code;
        }

        public boolean isRetryable() {
            return retryable;
        }
    }

    /**
     * Receives the outcome of fetchTile: either the local file path of the loaded tile, or an
     * error type with optional detail text.
     */
    public interface TileLoadCallback {

        public enum LoadErrorType {
            ERR_NO_NETWORK_RETRY, ERR_UNKNOWN, ERR_NO_TILESERVER_URL_USING_FALLBACK
        }

        /**
         * Called back on error.
         *
         * @param src           The source of tiles.
         * @param errType       The error type.
         * @param errDetailMsg  Error details, if any.
         */
        void onTileError(TileCacheInfo src, LoadErrorType errType, String errDetailMsg);

        /**
         * Called back after the tile was loaded.
         *
         * @param src           The source.
         * @param localFSPath   The file system path to the tile.
         */
        void onTileLoaded(TileCacheInfo src, String localFSPath);
    }

    /**
     * Immutable bundle of source settings that init copies field by field; a null cacheName leaves
     * cacheDir null instead of adding '/'.
     */
    public static class TileCacheConfig {
        private final String baseUrl;
        private final String label;
        private final String cacheName;
        private final String imgFileExt;
        private final int minZoom;
        private final int maxZoom;
        private final int tileSize;
        private final boolean available;
        private final boolean overlay;

        public TileCacheConfig(String baseUrl, String label, String cacheName, String imgFileExt, int minZoom, int maxZoom, int tileSize, boolean available, boolean overlay) {
            this.baseUrl = baseUrl;
            this.label = label;
            this.cacheName = cacheName;
            this.imgFileExt = imgFileExt;
            this.minZoom = minZoom;
            this.maxZoom = maxZoom;
            this.tileSize = tileSize;
            this.available = available;
            this.overlay = overlay;
        }

        public final String getBaseUrl() {
            return baseUrl;
        }

        public final boolean isAvailable() {
            return available;
        }

        public final String getImgFileExt() {
            return imgFileExt;
        }

        public final String getLabel() {
            return label;
        }

        public final String getCacheName() {
            return cacheName;
        }

        public final int getMaxZoom() {
            return maxZoom;
        }

        public final int getMinZoom() {
            return minZoom;
        }

        public final int getTileSize() {
            return tileSize;
        }

        public final boolean isOverlay() {
            return overlay;
        }
    }

    /**
     * Written only through setAvailable; isDownloadable reports its negation.
     */
    private boolean available;

    private boolean overlay;

    private boolean cacheOnly;

    /**
     * The relative cache directory of this cache, ending with '/'.
     */
    private String cacheDir;

    /**
     * Map source baseUrl
     */
    private String baseUrl;

    /**
     * The resource-id of the human readable label for this cache.
     */
    private int labelResId = -1;

    /**
     * The human readable label string (used if no label resource id is set).
     */
    protected String label;

    /**
     * The copyright information (if set)
     */
    private String copyright;

    /**
     * The minimal possible zoom level.
     */
    private int minZoom;

    /**
     * The maximum possible zoom level.
     */
    private int maxZoom;

    /**
     * The image file extension to be used for caching.
     */
    private String imgFileExt;

    /**
     * The max age of cached tiles. Defaults to -1.
     */
    private long maxAge = -1;

    /**
     * Default used only until a constructor sets it; both the eight-argument constructor and init
     * overwrite it.
     */
    private int tileSize = 256;

    private boolean enabled = true;

    /**
     * Stored and returned as given, with no range check here.
     */
    private float opacity = 100f;

    /**
     * True after the no-argument constructor and false after init. The eight-argument
     * constructor's super() call goes to Object and not to this(), so that path leaves the field
     * at its default false.
     */
    private boolean fixedZoom;

    /**
     * Shared stateless instance. The private constructor stops code outside this class from
     * creating more.
     */
    public static final Base64Decoder decoder = new Base64Decoder();

    public static final class Base64Decoder {
        private Base64Decoder() {
        }

        public final String decode(byte[] e) {
            // The input bytes are Base64 text decoded with the DEFAULT flags, and the result is
            // read as UTF-8. Malformed input makes Android's Base64.decode throw
            // IllegalArgumentException.
            byte[] bytes = Base64.decode(e, Base64.DEFAULT);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    protected TileCacheInfo() {
        fixedZoom = true;
    }

    protected TileCacheInfo(String baseUrl, int labelResId, String localCacheName, String imgFileExt, int maxZoom, int tileSize, boolean available, boolean overlay) {
        super();
        setBaseUrl(baseUrl);
        this.labelResId = labelResId;
        // Appends the '/' that buildCachePath and getRelativePath rely on; by string concatenation
        // a null name becomes "null/". minZoom is not set on this path and stays 0.
        this.cacheDir = localCacheName + '/';
        setMaxZoom(maxZoom);
        setImgFileExt(imgFileExt);
        this.tileSize = tileSize;
        setAvailable(available);
        this.overlay = overlay;
    }

    /**
     * Overwrites every configured field, including minZoom, which the eight-argument constructor
     * leaves alone, and then makes the source zoomable.
     */
    public void init(Context ctx, TileCacheConfig initConfig, TileCacheEnv env) {
        setBaseUrl(initConfig.getBaseUrl());
        this.label = initConfig.getLabel();
        this.cacheDir = initConfig.getCacheName() != null ? initConfig.getCacheName() + '/' : null;
        setMinZoom(initConfig.getMinZoom());
        setMaxZoom(initConfig.getMaxZoom());
        setImgFileExt(initConfig.getImgFileExt());
        this.tileSize = initConfig.getTileSize();
        setAvailable(initConfig.isAvailable());
        this.overlay = initConfig.isOverlay();
        this.fixedZoom = false;
    }

    public TileProvider createTileProvider(Context ctx) {
        return null;
    }

    public final boolean isZoomable() {
        return !this.fixedZoom;
    }

    protected final void setFixedZoom(boolean fixedZoom) {
        this.fixedZoom = fixedZoom;
    }

    public TileLayer createTileLayer(Tile tile) {
        return new DefaultTileLayer(tile);
    }

    public LoadFailure createLegend(Context ctx) {
        return null;
    }

    public View createLegendView(Context ctx, ViewGroup parent, LayoutInflater inflater) {
        return null;
    }

    public void release() {
    }

    public String getCacheFilePath(int x, int y, int z) {
        // Worked example: with cacheDir "osm/", x=3, y=5, z=4 and extension ".png" the result is
        // "tilecache/osm/4/3/5.png". No separator is inserted before the extension, so the
        // extension must carry its own dot.
        return buildCachePath(x, y, z).append(getImgFileExt()).toString();
    }

    public int getZoomOffset(int zoomLevel) {
        return 0;
    }

    private StringBuilder buildCachePath(int x, int y, int z) {
        // Segments follow the order zoom, then x, then y. cacheDir already ends with '/', so no
        // separator is added after it.
        StringBuilder sb = new StringBuilder("tilecache/");
        sb.append(this.cacheDir);
        sb.append(Integer.toString(z));
        sb.append("/");
        sb.append(Integer.toString(x));
        sb.append("/");
        sb.append(Integer.toString(y));
        return sb;
    }

    public MapItem[] getLegendItems(Context ctx) {
        LoadFailure legend = createLegend(ctx);
        // Returns a one-element array when a legend exists and null otherwise, not an empty array.
        return legend != null ? new MapItem.Item[]{new MapItem.Item(legend, null, 2, null)} : null;
    }

    public int getMaxBitmapPixels() {
        return 16384;
    }

    public int getOverlayZIndex() {
        return -1;
    }

    public boolean isCacheOnly() {
        return this.cacheOnly;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getTileUrl(int x, int y, int z) {
        // The base URL is joined directly, so it must end with its own separator: base "B/" with
        // x=3, y=5, z=4 gives "B/4/3/5", with no extension appended.
        return getBaseUrl() + z + "/" + x + "/" + y;
    }

    public boolean fetchTile(Context ctx, TileLoadCallback tileLoadCallback) {
        return false;
    }

    public boolean isValidCacheFile(File f) {
        return false;
    }

    public int getRetryCount(int aMaxZoom) {
        return 0;
    }

    public boolean isZoomAllowed(int tx, int ty, int zoom) {
        // Only the upper bound is checked; the tile coordinates and minZoom are not consulted in
        // this base version.
        return zoom <= getMaxZoom();
    }

    public String getRelativePath(int x, int y, int z) {
        // Same layout as getCacheFilePath minus the "tilecache/" prefix and the extension; with
        // cacheDir "osm/" and x=3, y=5, z=4 it gives "osm/4/3/5".
        return this.cacheDir + String.valueOf(z) + "/" + String.valueOf(x) + "/" + String.valueOf(y);
    }

    public String getDisplayName(Context ctx) {
        String string;
        // A label resource id other than -1 takes precedence. Otherwise the plain label is used,
        // which is null unless init or a subclass set it.
        if (this.labelResId != -1) {
            string = ctx.getString(this.labelResId);
        } else {
            string = this.label;
        }
        return string;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public void setBaseUrl(String str) {
        this.baseUrl = str;
    }

    public boolean isDownloadable() {
        // True exactly when the source is not marked available.
        return !isAvailable();
    }

    public boolean isAvailable() {
        return this.available;
    }

    public final long getMaxAge() {
        return this.maxAge;
    }

    public final void setMaxAge(long aVal) {
        this.maxAge = aVal;
    }

    public final String getCacheDir() {
        return this.cacheDir;
    }

    protected final void setCacheDir(String str) {
        this.cacheDir = str;
    }

    protected final String getCopyright() {
        return this.copyright;
    }

    public final int getTileSize() {
        return this.tileSize;
    }

    public final void setTileSize(int i) {
        this.tileSize = i;
    }

    public String getImgFileExt() {
        return this.imgFileExt;
    }

    protected void setImgFileExt(String str) {
        this.imgFileExt = str;
    }

    public final boolean isOverlay() {
        return this.overlay;
    }

    protected final void setOverlay(boolean z) {
        this.overlay = z;
    }

    public int getMaxZoom() {
        return this.maxZoom;
    }

    protected void setMaxZoom(int i) {
        this.maxZoom = i;
    }

    public int getMinZoom() {
        return this.minZoom;
    }

    protected void setMinZoom(int i) {
        this.minZoom = i;
    }

    protected void setAvailable(boolean z) {
        this.available = z;
    }

    public void setCacheOnly(boolean b) {
        this.cacheOnly = b;
    }

    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    public final float getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(float f) {
        this.opacity = f;
    }

    @Override
    public String toString() {
        // Returns the plain label, so sources built with the eight-argument constructor, which
        // never sets it, print as null.
        return this.label;
    }
}

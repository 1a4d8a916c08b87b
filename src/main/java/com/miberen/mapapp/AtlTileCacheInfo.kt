package com.miberen.mapapp

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import layerinfo.AttributionLinkLayerConfig
import layerinfo.CopyrightLayerConfig
import layerinfo.LegendLayerConfig
import com.miberen.mapapp.R.id as IdRes
import com.miberen.mapapp.R.layout as LayoutIds
import com.miberen.mapapp.R.string as TileCacheIds
import com.miberen.mapapp.HtmlFormatter
import unnamed.NumericNameScheme
import unnamed.Projection
import unnamed.TileMatrixSetBounds
import unnamed.TileSource
import util.Logger

/**
 * Base class for the built-in tile cache configurations.
 */
abstract class AtlTileCacheInfo(
    nameResId: Int,
    localCacheName: String,
    imgFileExt: String,
    maxZoom: Int,
    overlay: Boolean,
    transparent: Boolean,
    private val atlId: String,
    private val fallBackBaseURL: String?
) : TiledMapLayer(nameResId, null, localCacheName, imgFileExt, true, maxZoom), TileCacheProvider {

    /**
     * The layer is known by its id (atlId) where a name is asked for: its row in the layers table
     * (uuid) and the map data sets that name it.
     */
    init {
        // Runs before tileSource, tileHelper and initialized are assigned, because Kotlin runs
        // init blocks and property initializers in declaration order.
        setOverlay(overlay)
        setTransparent(transparent)
        // Replaces the name TiledMapLayer was given, so lookups by name see the atlId, e.g. "osm"
        // for the Mapnik layer.
        name = atlId
    }

    /**
     * Set by setup(), onError() or a subclass; while null, buildUrl returns null and getTileUrl
     * the empty string.
     */
    var tileSource: TileSource? = null

    /**
     * Its baseUrl is what createTileSource and onError read; fallBackBaseURL is handed to it as
     * well as kept here.
     */
    protected val tileHelper: TileCacheHelper = TileCacheHelper(this, atlId, fallBackBaseURL)

    private var initialized = true

    /**
     * Leaves transparent false; fallBackBaseURL may be omitted and then defaults to null.
     */
    constructor(
        nameResId: Int,
        localCacheName: String,
        imgFileExt: String,
        maxZoom: Int,
        overlay: Boolean,
        atlId: String,
        fallBackBaseURL: String? = null
    ) : this(nameResId, localCacheName, imgFileExt, maxZoom, overlay, false, atlId, fallBackBaseURL)

    /**
     * Always marks the layer as an overlay. Because fallBackBaseURL has no default here, a call
     * without it resolves to the constructor above instead.
     */
    constructor(
        nameResId: Int,
        localCacheName: String,
        imgFileExt: String,
        maxZoom: Int,
        atlId: String,
        fallBackBaseURL: String?
    ) : this(nameResId, localCacheName, imgFileExt, maxZoom, true, atlId, fallBackBaseURL)

    /**
     * Takes z first, unlike buildUrl; a null URL is turned into the empty string rather than
     * passed on.
     */
    override fun getTileUrl(z: Int, x: Long, y: Long): String {
        return buildUrl(x, y, z) ?: ""
    }

    override fun buildUrl(x: Long, y: Long, z: Int): String? {
        return tileSource?.getTileUrl(x, y, z)
    }

    override fun isCacheAvailable(): Boolean {
        return tileHelper.isAvailable()
    }

    override fun loadTiles(ctx: Context, callback: TiledMapLayer.TileLoadCallback): Boolean {
        // The callback goes to the helper unchanged, and the helper's result is returned as is.
        return tileHelper.load(ctx, callback)
    }

    /** Preparing the layer loads its tile server address; the listener hears how it went. */
    override fun onPrepare(context: Context, onReload: unnamed.OverlayListener?) {
        // Both outcomes reach onPrepared: an error passes its type and message, a success passes a
        // null error type with the local path in the message slot.
        loadTiles(context, object : TiledMapLayer.TileLoadCallback {
            override fun onTileError(src: TiledMapLayer, errType: TiledMapLayer.TileLoadCallback.LoadErrorType, errDetailMsg: String?) {
                onReload?.onPrepared(src, errType, errDetailMsg)
            }

            override fun onTileLoaded(src: TiledMapLayer, localFSPath: String?) {
                onReload?.onPrepared(src, null, localFSPath)
            }
        })
    }

    override fun onError(errMsg: String) {
        val bURL = tileHelper.baseUrl
        // Rebuilds the source only when the helper holds a non-blank address; otherwise the
        // current tileSource is kept.
        if (bURL != null && !bURL.isBlank()) {
            tileSource = createTileSource()
        }
    }

    override fun setup() {
        // Can leave tileSource null when neither the helper nor the fallback has an address.
        tileSource = createTileSource()
    }

    protected open fun createTileSource(): TileSource? {
        // The helper's address wins; the fixed fallback is used only while the helper has none, as
        // for OpenSeaMap.
        val url = tileHelper.baseUrl ?: fallBackBaseURL
        return if (url != null) TileSourceFactory.create("osm", url) else {
            Logger.d("AtlTileCacheInfo: baseURL is null !!!")
            null
        }
    }

    /**
     * Cache for the OpenSeaMap seamark overlay.
     */
    class AtlOpenSeaMapTiledOverlayCacheInfo :
        AtlTileCacheInfo(TileCacheIds.openseamap, "OpenSeaMap", ".png", 17, true, "oseam", "https://tiles.openseamap.org/seamark/") {

        init {
            // Set to 11, two above the 9 used by the contour-lines overlay.
            zIndex = 11
            // OSM uses the {z}/{x}/{y} pattern while OSeaM uses the {z}/{x}/{y}.<IMG_TYPE_SUFFIX> pattern
            isAppendSuffix = true
        }

        override fun getLayerConfig(ctx: Context) = listOf(LegendLayerConfig("http://map.openseamap.org/legend.php?page=harbour"))

        /**
         * A null source URL is passed through; otherwise suffix is appended, so a URL ending in
         * 12/2200/1343 ends in 12/2200/1343.png when suffix is ".png".
         */
        override fun buildUrl(x: Long, y: Long, z: Int): String? {
            val baseUrl = super.buildUrl(x, y, z) ?: return null
            return StringBuilder(baseUrl).append(suffix).toString()
        }
    }

    /**
     * Cache for OSM Mapnik Tiles.
     */
    class AtlOSMMapnikTileCacheInfo : AtlTileCacheInfo(TileCacheIds.osm_mapnik, "OsmMapnik", ".png", 18, true, false, "osm", null) {

        private val copyrightUrl: String = "https://openstreetmap.org/copyright"

        override fun getLayerConfig(ctx: Context) = listOf(CopyrightLayerConfig(ctx.getString(TileCacheIds.osm_copyright), copyrightUrl))

        override fun createTileView(ctx: Context, parent: ViewGroup?, inflater: LayoutInflater): View? {
            val root = inflater.inflate(LayoutIds.layer_info_osm, parent, false)

            // The !! makes a layout lacking tv_copyright or tv_terms fail here with a
            // NullPointerException.
            val tv = root.findViewById<TextView>(IdRes.tv_copyright)!!
            tv.text = "© OpenStreetMap"

            val tv2 = root.findViewById<TextView>(IdRes.tv_terms)!!
            tv2.text = HtmlFormatter.fromHtml("<a href=\"$copyrightUrl\">(Terms)</a>")
            tv2.isClickable = true
            // Without LinkMovementMethod the anchor would be drawn but tapping it would not open
            // the link.
            tv2.movementMethod = LinkMovementMethod.getInstance()

            return root
        }
    }

    /**
     * Uses the always-overlay constructor with a fixed fallback address, but builds its own
     * NumericNameScheme source.
     */
    class OpenTopoMapsTileCacheInfo : AtlTileCacheInfo(TileCacheIds.opentopomap, "OpenTopoMap", ".png", 17, "otm", "https://tile.opentopomap.org/") {

        override fun getAttributionConfig(ctx: Context) = TiledMapLayer.AttributionLayerConfig(TileCacheIds.opentopomap_attribution)

        override fun createTileSource(): TileSource? {
            // Precondition: tileHelper.baseUrl is non-null, as the !! throws otherwise; unlike the
            // base version, fallBackBaseURL is not consulted. onError() checks the address before
            // calling this.
            return NumericNameScheme(tileHelper.baseUrl!!, ".png", 0)
        }

        /**
         * Reuses getAttributionConfig so the attribution shown in the config matches the one used
         * elsewhere.
         */
        override fun getLayerConfig(ctx: Context) =
            listOf(AttributionLinkLayerConfig(getAttributionConfig(ctx), "https://opentopomap.org/about#verwendung"))
    }

    /**
     * Cache for Outdoors Tiles (Thunderforest).
     */
    class OutdoorsTCInfo : AtlUrlTileCacheInfo(TileCacheIds.tf_outdoors, "TfOutdoors", 18, "tfOutd", "https://tile.thunderforest.com/outdoors") {

        override fun getLayerConfig(ctx: Context) = listOf(CopyrightLayerConfig(ctx.getString(TileCacheIds.tf_outdoors_copyright)))
    }

    /**
     * Cache for Landscape Tiles (Thunderforest).
     */
    class LandscapeTCInfo : AtlUrlTileCacheInfo(TileCacheIds.tf_landscape, "TFLandscape", 18, "tfLS", "https://tile.thunderforest.com/landscape/") {

        override fun getLayerConfig(ctx: Context) = listOf(CopyrightLayerConfig(ctx.getString(TileCacheIds.tf_landscape_copyright)))
    }

    /**
     * Cache for OpenCycleMap Tiles (Thunderforest).
     */
    class OCMTCInfo : AtlUrlTileCacheInfo(TileCacheIds.opencyclemap, "OpenCycle", 18, "tfOcm", "https://tile.thunderforest.com/cycle") {

        override fun getLayerConfig(ctx: Context) = listOf(CopyrightLayerConfig(ctx.getString(TileCacheIds.opencyclemap_copyright)))
    }

    /**
     * Yandex satellite tile layer
     */
    class YandexSatTiledMapLayer : AtlYandexTileCacheInfo(
        "https://sat01.maps.yandex.net/tiles?l=sat",
        TileCacheIds.yandex_satellite,
        "yandex_sat",
        ".jpeg",
        19
    )

    /**
     * Yandex Map Tile Layer
     */
    class YandexMapTiledMapLayer : AtlYandexTileCacheInfo(
        "https://core-renderer-tiles.maps.yandex.net/tiles?l=map",
        TileCacheIds.yandex_map,
        "yandex_map",
        ".jpeg",
        19
    )

    /**
     * Cache for the hill shading overlay tiles.
     */
    class AtlHillshadingOverlay : AtlTileCacheInfo(TileCacheIds.hillshading, "HillshadingV3", ".png", 15, true, true, "atlhll", null)

    /**
     * Cache for contourlines overlay.
     */
    class AtlContoursLinesV4Overlay : AtlTileCacheInfo(TileCacheIds.contour_lines, "olConourLines", ".png", 14, true, true, "atlOlCl", null) {
        init {
            // Set to 9, two below the OpenSeaMap overlay's 11.
            zIndex = 9
        }
    }

    /**
     * OpenStreetMap in the Carto style; the tile server address comes from the tile helper.
     */
    class AtloMapsOSMCartoMapLayer : AtlTileCacheInfo(TileCacheIds.omaps_osm_carto, "oMapsOsmCarto", ".png", 18, false, false, "omcarto", null)

    /**
     * OpenStreetMap in the OpenMapTiles style; the tile server address comes from the tile helper.
     */
    class AtloMapsOSMOMTMapLayer : AtlTileCacheInfo(TileCacheIds.omaps_osm_omt, "oMapsOsmOmt", ".png", 18, false, false, "omomt", null)

    /**
     * CyclOSM cycling map; the tile server address comes from the tile helper.
     */
    class CyclosmTiledMapLayer : AtlTileCacheInfo(TileCacheIds.cyclosm, "CyclOSM", ".png", 18, false, false, "cyclosm", null)

    /**
     * Waymarked hiking trails drawn over the base map.
     */
    class WaymarkedTrailsHikingTiledOverlay : AtlTileCacheInfo(TileCacheIds.waymarked_hiking, "wmtHiking", ".png", 17, true, true, "wmthike", null)

    /**
     * Waymarked cycling routes drawn over the base map.
     */
    class WaymarkedTrailsCyclingTiledOverlay : AtlTileCacheInfo(TileCacheIds.waymarked_cycling, "wmtCycling", ".png", 17, true, true, "wmtcycle", null)

    /**
     * Base class for tile layers whose URLs need a decoded API key.
     */
    abstract class AtlUrlTileCacheInfo protected constructor(
        nameResId: Int,
        localCacheName: String,
        maxZoom: Int,
        atlId: String,
        fallbackUrl: String
    ) : AtlTileCacheInfo(nameResId, localCacheName, ".png", maxZoom, true, false, atlId, fallbackUrl) {

        /**
         * Returns an empty string after logging when decoding throws KeyDecodeException, so
         * createTileSource still gets a value.
         */
        private fun loadDecodedKey(): String {
            return try {
                KeyDecoder.decode("WB8HEVAIBgYCExZURQtQEwtZTl0NEl4IQgkPRw1YTlhZQltaR1cPQQwNFwo=", "void")!!
            } catch (e: KeyDecoder.KeyDecodeException) {
                Logger.e(e)
                ""
            }
        }

        override fun createTileSource(): TileSource? {
            return if (tileHelper.baseUrl != null) {
                // The decoded key takes the second argument, where OpenTopoMap passes ".png".
                // fallbackUrl is not consulted, so without a helper address no source is made and
                // tile URLs stay empty.
                NumericNameScheme(tileHelper.baseUrl!!, loadDecodedKey(), 0)
            } else {
                Logger.d("AtlTileCacheInfo: baseURL is null !!!")
                null
            }
        }
    }

    /**
     * Base class for Yandex tile layers.
     */
    abstract class AtlYandexTileCacheInfo(
        baseUrl: String,
        nameResId: Int,
        localCacheName: String,
        imgExt: String,
        maxZoom: Int
    ) : TiledMapLayer(nameResId, baseUrl, localCacheName, imgExt, true, maxZoom) {

        private var enabled = false

        /**
         * Yandex tiles are in World Mercator (EPSG:3395). These tiles are not written to the cache.
         */
        init {
            // Replaces the projection set by TiledMapLayer with a square extent of
            // ±2.0037508342789244E7 on each axis and code 3395.
            projection = Projection(TileMatrixSetBounds(-2.0037508342789244E07, 2.0037508342789244E07, 2.0037508342789244E07, -2.0037508342789244E07, 3395))
            cacheEnabled = false
        }

        override fun buildUrl(x: Long, y: Long, z: Int): String? {
            return baseUrl?.run {
                val url = StringBuilder(this)
                // The base addresses already carry a query, hence the leading &; for x=3, y=5, z=7
                // this adds &x=3&y=5&z=7&lang=ru_RU.
                url.append("&x=$x").append("&y=$y").append("&z=$z").append("&lang=ru_RU")
                // Logs at info level once for every tile URL built.
                Logger.i("tile url: $url")
                url.toString()
            }
        }

        override fun isEnabled(): Boolean = enabled

        override fun createTileView(ctx: Context, parent: ViewGroup?, inflater: LayoutInflater): View? {
            return inflater.inflate(LayoutIds.layer_info_yandex, parent, false)
        }

        override fun getAttributionConfig(ctx: Context) = TiledMapLayer.AttributionLayerConfig(TileCacheIds.yandex_attribution, true)

        override fun getLayerConfig(ctx: Context) =
            listOf(AttributionLinkLayerConfig(getAttributionConfig(ctx), "https://yandex.ru/maps/"))
    }
}

/*
 * Configures the two built-in Bing tile layers, road and aerial, as non-overlay layers capped at
 * zoom 19. setup() must run after baseUrl is set: it builds a TileNameScheme from that address and
 * the helper's key, and buildUrl hands every tile request to it.
 */
package com.miberen.mapapp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miberen.mapapp.R.layout as LayoutIds
import com.miberen.mapapp.R.string as TileCacheIds
import unnamed.TileNameScheme
import util.Logger

/**
 * Map Tile Config for Bing Map Tiles
 */
abstract class AtlBingTileCacheInfo(
    nameResId: Int,
    localCacheName: String,
    imgFileExt: String,
    maxZoom: Int,
    atlId: String,
    private val enabled: Boolean
) : AtlTileCacheInfo(nameResId, localCacheName, imgFileExt, maxZoom, false, atlId) {

    /**
     * Null until setup() finds a base URL, so before then buildUrl returns null and the inherited
     * getTileUrl yields an empty string.
     */
    private var tileSource2: TileNameScheme? = null

    override fun buildUrl(x: Long, y: Long, z: Int) = tileSource2?.getTileUrl(x, y, z)

    override fun setup() {
        if (baseUrl != null) {
            tileSource2 = TileNameScheme(baseUrl!!, tileHelper.key, true)
        } else Logger.d("AtlBingTileCacheInfo: baseURL is null !!!")
    }

    override fun createTileView(ctx: Context, parent: ViewGroup?, inflater: LayoutInflater): View? {
        return inflater.inflate(LayoutIds.layer_info_bing, parent, false)
    }

    class BRoadTC : AtlBingTileCacheInfo(
        TileCacheIds.bing_road,
        "ve_road",
        ".png",
        19,
        "brd",
        true
    )

    class BAerialTC : AtlBingTileCacheInfo(
        TileCacheIds.bing_aerial,
        "ve_aerial",
        ".jpg",
        19,
        "baerl",
        true
    )

}

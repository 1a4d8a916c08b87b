/*
 * Configures the Esri satellite, street and topographic layers as overlays capped at zoom 19; they
 * differ only in name, cache folder and image extension. setup() builds the inherited tileSource
 * with the "zyx" scheme once baseUrl is set, and buildUrl returns null until then.
 */
package com.miberen.mapapp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miberen.mapapp.R.layout as LayoutIds
import com.miberen.mapapp.R.string as TileCacheIds

/**
 * Map Tile Config for Esri Tiles
 */
abstract class AtlESRITileCacheInfo(
    nameResId: Int,
    localCacheName: String,
    imgFileExt: String,
    maxZoom: Int,
    atlId: String
) : AtlTileCacheInfo(
    nameResId,
    localCacheName,
    imgFileExt,
    maxZoom,
    true,
    atlId
) {

    init {
        // The inherited constructor used here passes transparent=false, so this turns transparency
        // on after the base init has run.
        setTransparent(true)
    }

    override fun buildUrl(x: Long, y: Long, z: Int) = tileSource?.getTileUrl(x, y, z)

    override fun setup() {
        baseUrl?.also {
            tileSource = TileSourceFactory.create("zyx", it)
        }
    }

    override fun createTileView(ctx: Context, parent: ViewGroup?, inflater: LayoutInflater): View {
        return inflater.inflate(LayoutIds.layer_info_esri, parent, false)
    }

    /**
     * Esri satellite tiles
     */
    class ESSatTC : AtlESRITileCacheInfo(TileCacheIds.esri_satellite, "esriAerial", ".jpg", 19, "es_sat")

    /**
     * Esri street tiles
     */
    class ESStreetTC : AtlESRITileCacheInfo(TileCacheIds.esri_street, "esriStreet", ".jpeg", 19, "es_str")

    /**
     * Esri topographic tiles
     */
    class ESTopoTC : AtlESRITileCacheInfo(TileCacheIds.esri_topo, "esriTopo", ".png", 19, "es_top")
}

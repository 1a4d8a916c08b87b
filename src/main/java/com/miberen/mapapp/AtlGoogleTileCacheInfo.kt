/*
 * Configures the Google road, satellite and terrain layers, which build tile URLs by appending
 * query parameters directly to baseUrl instead of going through a tile source. Nothing here adds a
 * ? or &, so baseUrl has to end where a parameter can follow.
 */
package com.miberen.mapapp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miberen.mapapp.R.layout as LayoutIds
import com.miberen.mapapp.R.string as TileCacheIds
import java.util.Locale

/**
 * Map Tile Config for Google Map Tiles
 */
abstract class AtlGoogleTileCacheInfo(
    nameResId: Int,
    localCacheName: String,
    imgFileExt: String,
    maxZoom: Int,
    atlId: String,
    private val appendLanguage: Boolean
) : AtlTileCacheInfo(nameResId, localCacheName, imgFileExt, maxZoom, false, atlId) {

    /**
     * Captured once when the layer is constructed, so a later change of the default locale is not
     * picked up.
     */
    private val language = Locale.getDefault().language

    private val available = true

    override fun buildUrl(x: Long, y: Long, z: Int): String? {
        val url = baseUrl ?: return null
        val sb = StringBuilder(url)
        // With x=3, y=5, z=7, language de and appendLanguage true, the result ends in
        // x=3&y=5&z=7&hl=de.
        sb.append("x=$x&y=$y&z=$z")
        if (appendLanguage) {
            sb.append("&hl=$language")
        }
        return sb.toString()
    }

    override fun isEnabled(): Boolean = available

    override fun createTileView(ctx: Context, parent: ViewGroup?, inflater: LayoutInflater): View? {
        return inflater.inflate(LayoutIds.layer_info_google, parent, false)
    }

    class GRoadTC : AtlGoogleTileCacheInfo(TileCacheIds.google_road, "groad", ".png", 17, "grd", true)

    class GSatTC : AtlGoogleTileCacheInfo(TileCacheIds.google_satellite, "gsat", ".jpeg", 19, "gst", false)

    class GTerrTC : AtlGoogleTileCacheInfo(TileCacheIds.google_terrain, "gterrain", ".jpg", 15, "gtr", true)

}

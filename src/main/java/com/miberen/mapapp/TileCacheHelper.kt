package com.miberen.mapapp

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Holds the tile server address of a built-in layer. The address (and the access key, if the
 * server needs one) is read from the settings "tile_server_url.<id>" and "tile_server_key.<id>";
 * without it the layer uses its fallback address.
 */
class TileCacheHelper(private val layer: TiledMapLayer, private val atlId: String, private val fallbackUrl: String?) {

    var baseUrl: String? = null
        private set

    var key: String? = null
        private set

    fun isAvailable(): Boolean = baseUrl != null

    fun load(ctx: Context, callback: TiledMapLayer.TileLoadCallback): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        val url = prefs.getString("tile_server_url.$atlId", null)
        // The key is read even when the address turns out missing.
        key = prefs.getString("tile_server_key.$atlId", null)
        // A blank address counts as missing. baseUrl is not cleared here, so an earlier successful
        // load keeps isAvailable true.
        if (url.isNullOrBlank()) {
            // With a fallback the error says so. Without one it is unknown. Either way load
            // returns false.
            val type = if (fallbackUrl != null) TiledMapLayer.TileLoadCallback.LoadErrorType.ERR_NO_TILESERVER_URL_USING_FALLBACK
            else TiledMapLayer.TileLoadCallback.LoadErrorType.ERR_UNKNOWN
            callback.onTileError(layer, type, atlId)
            return false
        }
        baseUrl = url
        // The layer gets the address before setup, which builds the tile source from it.
        layer.baseUrl = url
        (layer as? TileCacheProvider)?.setup()
        callback.onTileLoaded(layer, null)
        return true
    }
}

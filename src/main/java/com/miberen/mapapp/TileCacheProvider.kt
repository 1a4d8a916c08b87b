package com.miberen.mapapp

import android.content.Context

/**
 * A layer whose tile server address is loaded at run time (see [TileCacheHelper]).
 */
interface TileCacheProvider {

    /** Whether the tile server address is known. */
    fun isCacheAvailable(): Boolean

    /** Loads the tile server address and reports to the callback; true when it was found. */
    fun loadTiles(ctx: Context, callback: TiledMapLayer.TileLoadCallback): Boolean

    /** Called when loading tiles failed. */
    fun onError(errMsg: String)

    /** Builds the tile source from the current address. */
    fun setup()
}

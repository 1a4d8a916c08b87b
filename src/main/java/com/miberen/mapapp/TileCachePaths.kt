package com.miberen.mapapp

import android.content.Context
import unnamed.AppUtils
import java.io.File

/**
 * Where a layer keeps its tiles: below the cache root, at the layer's tile cache path.
 */
object TileCachePaths {

    /** The cache root, below which each layer's tile cache path lies. */
    @JvmStatic
    fun cacheDir(ctx: Context): File = AppUtils.getCacheRoot(ctx)

    /** Whether the cache root can be written. */
    @JvmStatic
    fun isReady(ctx: Context): Boolean = AppUtils.canWriteDir(cacheDir(ctx))

    /** The layer's tile folder, or null for a layer without a cache folder. */
    @JvmStatic
    fun getCacheDir(ctx: Context, layer: TiledMapLayer): File? {
        // A layer with no pathPrefix has no tile folder.
        val prefix = layer.pathPrefix ?: return null
        // Example: prefix "osm" gives <cache root>/tilecache/osm.
        return File(AppUtils.getCacheRoot(ctx), "tilecache/$prefix")
    }
}

package com.miberen.mapapp

import java.io.File

/** One tile of a layer to fetch for a cached map. */
class Tile(val layer: TiledMapLayer, val x: Long, val y: Long, val zoom: Int) {

    /** The tile's file below the cache root. */
    fun cacheFile(cacheDir: File): File? = File(cacheDir, layer.getTileCachePath(zoom, x, y))
}

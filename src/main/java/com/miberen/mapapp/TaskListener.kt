package com.miberen.mapapp

/** Watches the tiles of a running cached-map download (the progress view). */
interface TaskListener {
    /**
     * Gives the level with its tile bounds: x from minX to maxX, y from minY to maxY.
     */
    fun onProgress(level: Int, minX: Long, maxX: Long, minY: Long, maxY: Long)

    fun onTileStarted(x: Long, y: Long, zoom: Int)

    fun onTileSaved(x: Long, y: Long, zoom: Int, path: String?)

    fun onTileFailed(x: Long, y: Long, zoom: Int)
}

package com.miberen.mapapp

/** A layer that holds tiles only for some positions. */
interface FilterableTiledMapLayer {
    /**
     * False when the layer holds no tile at x, y at zoomLevel.
     */
    fun accepts(x: Long, y: Long, zoomLevel: Int): Boolean
}

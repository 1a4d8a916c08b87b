package com.miberen.mapapp

import unnamed.NumericNameScheme
import unnamed.TileNameScheme
import unnamed.TileSource

/**
 * Tile sources by the order of the tile numbers in the URL: "zyx" for zoom/row/column (ArcGIS
 * servers), anything else ("osm") for zoom/column/row.
 */
object TileSourceFactory {
    /**
     * The match is exact. "ZYX" or any other value gets the zoom/column/row scheme.
     */
    fun create(kind: String, baseUrl: String): TileSource =
        if (kind == "zyx") TileNameScheme(baseUrl, null, 1) else NumericNameScheme(baseUrl, null, 1)
}

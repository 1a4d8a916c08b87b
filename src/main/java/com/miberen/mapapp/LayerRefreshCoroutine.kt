/*
 * Passes the record's track and the request to the activity's layer manager and returns its result
 * untyped.
 */
package com.miberen.mapapp

import com.miberen.mapapp.manager.LayerManager.MapLayerRecord

/**
 * Refreshing the layers data
 */
internal suspend fun TileMapActivity.layerRefreshCoroutine(layer: MapLayerRecord, request: RefreshRequest): Any? {
    return layerManager.refreshLayer(this, layer.track, request)
}

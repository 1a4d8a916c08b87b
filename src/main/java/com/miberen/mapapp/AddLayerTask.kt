/*
 * Adds one layer by id through the layer manager and, when a layer comes back, makes it the
 * activity's selected layer; returns the layer with the result record.
 */
package com.miberen.mapapp

import util.ExceptionHelper
import util.Logger

class AddLayerTask(private val activity: TileMapActivity, private val layerId: Long) {
    suspend fun run(): Pair<TiledMapLayer?, LayerAddResult> {
        val result = LayerAddResult()
        var layer: TiledMapLayer? = null
        try {
            layer = layerManager(activity).addLayer(activity, layerId, true, result)
            layer?.let { activity.updateSelectedLayer(it.getLayerId()) }
        } catch (e: Exception) {
            Logger.logException(e)
            result.put("Exception", ExceptionHelper.describe(e))
        }
        return Pair(layer, result)
    }
}

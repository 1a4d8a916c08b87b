package com.miberen.mapapp

internal class SetLayerAlphaTask(
    private val activity: TileMapActivity,
    private val layer: TiledMapLayer,
    private val alpha: Float,
) {
    suspend fun run() {
        // Persists the alpha keyed by the layer's id.
        layerManager(activity).setAlpha(layer.getLayerId(), alpha)
    }
}

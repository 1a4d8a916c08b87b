package layerinfo

import com.miberen.mapapp.TiledMapLayer

/**
 * An entry of a layer's details: legend link, copyright or attribution.
 */
sealed class LayerConfig

/** Link to the map legend page. */
class LegendLayerConfig(val url: String) : LayerConfig()

/** Copyright text, with the page of the terms if there is one. */
class CopyrightLayerConfig(val text: String, val url: String? = null) : LayerConfig()

/** Attribution text with the page it links to. */
class AttributionLinkLayerConfig(val attribution: TiledMapLayer.AttributionLayerConfig?, val url: String) : LayerConfig()

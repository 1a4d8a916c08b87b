package unnamed;

import layerinfo.LayerConfig;

/** The tile cache work of a layer: the layer's configuration it runs for. */
public final class TileCacheState {
    /**
     * This is set once in the constructor, so the state stays tied to one layer configuration.
     */
    public final LayerConfig layerConfig;

    public TileCacheState(LayerConfig layerConfig) {
        this.layerConfig = layerConfig;
    }
}

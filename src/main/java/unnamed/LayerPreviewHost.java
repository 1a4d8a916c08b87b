package unnamed;

/** The page that holds a layer preview; told when the preview map shows the layer. */
public interface LayerPreviewHost {
    /**
     * Called with the fragment whose preview map now shows the layer.
     */
    void onLayerPreviewReady(CacheFragment fragment);
}

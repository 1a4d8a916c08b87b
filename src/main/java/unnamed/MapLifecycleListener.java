package unnamed;

/**
 * Picks the layer shown on the map; true when the layer is now shown.
 */
public interface MapLifecycleListener {
    boolean onLayerSelected(MapLayerInfo layerInfo);

    /**
     * Id of the layer the map shows now.
     */
    long getCurrentLayerId();
}

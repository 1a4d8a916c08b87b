package unnamed;

/** A layer source that adds a stored layer to the map (telling the user through the message). */
public interface MapLayerManager extends LayerSource {
    /**
     * Adds the layer stored under the key; the message tells the user.
     */
    Object addLayer(AbstractMapActivity activity, LayerKey key, DialogMessage message);
}

package unnamed;

/**
 * The layer picked for the map: the layer's id and the variant of it to show.
 */
public final class MapLayerInfo {
    public long id;
    /**
     * Which variant of the layer with id to show.
     */
    public int variantId;
}

package unnamed;

/** A WMS layer row's data (ClickHandler kind 21): the layer whose capabilities are shown. */
public final class LayerParams2 {
    public Layer layer;

    /** The WMS layer, by its name in the capabilities. */
    public static final class Layer {
        /**
         * The layer's name in the capabilities, not a row id.
         */
        public String id;
    }
}

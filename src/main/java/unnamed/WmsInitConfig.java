package unnamed;

/** The stored settings of a WMS layer: the common ones and its WMS config. */
public class WmsInitConfig extends LayerSettings {
    /**
     * Null until whoever creates the settings sets it.
     */
    public WmsLayerConfig owner;
}

package unnamed;

/** The stored settings of a WMTS layer: the common ones and its WMTS config. */
public class WmtsInitConfig extends LayerSettings {
    /**
     * Null until whoever creates the settings sets it.
     */
    public WmtsConfig config;
}

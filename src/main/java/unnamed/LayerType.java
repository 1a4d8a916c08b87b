/*
 * Kinds of layer; LayerInfoDao reads each row as either BaseLayer or BaseLayerAndOverlay.
 */
package unnamed;

public enum LayerType {
    BaseLayer,
    Overlay,
    BaseLayerAndOverlay
}

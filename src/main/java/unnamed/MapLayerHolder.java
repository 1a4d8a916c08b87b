package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Holds a layer row's callbacks (ClickHandler kinds 1 and 18): the one given the layer's
 * parameters and the one given a picked result.
 */
public final class MapLayerHolder {
    /**
     * Given the layer's parameters.
     */
    public Function1 paramsCallback;
    /**
     * Given the picked result.
     */
    public Function1 itemCallback;
}

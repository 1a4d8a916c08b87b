package unnamed;

import android.content.Intent;

/**
 * A layer wizard's host as the wizard's form tells it of its layer: changed, added (with the data
 * to return) or removed.
 */
public interface LayerWizardCallbacks {
    /**
     * Changed and added layers are given by index, a removed layer by id.
     */
    void onLayerChanged(int layerIdx);

    void onLayerAdded(int layerIdx, Intent returnData);

    void onLayerRemoved(int layerId);
}

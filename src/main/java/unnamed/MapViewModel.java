package unnamed;

import androidx.lifecycle.ViewModel;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.LayerManager;

/**
 * Handles layer picks from the layer list for the map activity.
 */
public final class MapViewModel extends ViewModel {
    /**
     * A base layer picked in the layer list is shown as the map's layer (true); an overlay is left
     * to the map, which toggles it (false).
     */
    public boolean handleLayerSelection(AbstractMapActivity activity, MapLayerInfo layerInfo) {
        TiledMapLayer layer = LayerManager.Companion.getInstance(activity).getTiledMapLayer(activity, layerInfo.id);
        // An unknown id or a layer that isn't a base layer returns false and leaves the map as it
        // is.
        if (layer == null || layer.layerType != LayerType.BaseLayer) {
            return false;
        }
        activity.applyLayerSelection(new LayerSelection(layerInfo, false, null));
        return true;
    }
}

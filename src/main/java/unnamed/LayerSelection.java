package unnamed;

import com.miberen.mapapp.model.BBox84;

/**
 * A layer picked for the map: as base layer or overlay, and the area to show it at (or null).
 */
public final class LayerSelection {
    public final MapLayerInfo layerInfo;
    public final boolean overlay;
    /**
     * Null when no area is given with the layer.
     */
    public final BBox84 bbox;

    public LayerSelection(MapLayerInfo layerInfo, boolean overlay, BBox84 bbox) {
        this.layerInfo = layerInfo;
        this.overlay = overlay;
        this.bbox = bbox;
    }
}

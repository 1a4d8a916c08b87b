package unnamed;

import java.util.UUID;

/** A layer named by its id and, when it has one, its UUID (the layer details screen's extras). */
public final class LayerReference {
    public static final LayerReferenceCreator CREATOR = new LayerReferenceCreator();
    public final long layerId;
    /**
     * Null when the layer has no UUID; then layerId alone names it.
     */
    public final UUID layerUuid;

    public LayerReference(long layerId, UUID layerUuid) {
        this.layerId = layerId;
        this.layerUuid = layerUuid;
    }
}

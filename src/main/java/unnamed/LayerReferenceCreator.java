package unnamed;

import com.miberen.mapapp.TiledMapLayer;

import java.util.UUID;

/** Makes a LayerReference of a layer; a layer's name is its UUID when it has one. */
public final class LayerReferenceCreator {
    public static LayerReference fromLayer(TiledMapLayer layer) {
        UUID uuid = null;
        String name = layer.getName();
        // A null name, or a name that is not in UUID form, gives a null UUID; it does not throw.
        if (name != null) {
            try {
                uuid = UUID.fromString(name);
            } catch (IllegalArgumentException notUuid) {
                uuid = null;
            }
        }
        return new LayerReference(layer.id, uuid);
    }
}

package unnamed;

/** The app's layers: the layers table, where new layers are stored. */
public interface LayerRegistry {
}

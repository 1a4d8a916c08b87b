package unnamed;

/** Where the map's layers come from. */
public interface LayerSource {
}

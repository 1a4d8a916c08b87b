package unnamed;

public enum ProviderMode {
    None,
    /** Tiles are fetched one by one as the map asks for them (a preview layer). */
    TileRetrieve
}

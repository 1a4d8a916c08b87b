package unnamed;

/** The app's data store, made once on first use. */
public final class DataStore {
    public static final TileListPool tileListPool = new TileListPool(DataStore::new);
}

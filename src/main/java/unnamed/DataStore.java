package unnamed;

import android.content.Context;

/** The app's data store, made once on first use. */
public final class DataStore {
    public static final TileListPool tileListPool = new TileListPool(DataStore::new);

    /** Brings the layers table up: a new database gets the built-in layers, an older one is upgraded. */
    public void populateLayers(Context ctx) {
        LayerInfoProvider.holder.getInstance(ctx);
    }
}

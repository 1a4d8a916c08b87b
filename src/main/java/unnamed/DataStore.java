package unnamed;

import android.content.Context;

/** The app's data store, made once on first use. */
public final class DataStore {
    /**
     * The pool makes new stores through the no-argument constructor.
     */
    public static final TileListPool tileListPool = new TileListPool(DataStore::new);

    /** Brings the layers table up: a new database gets the built-in layers, an older one is upgraded. */
    public void populateLayers(Context ctx) {
        // The instance is dropped; getting it is what builds or upgrades the table.
        LayerInfoProvider.holder.getInstance(ctx);
    }

    /** Which helper role this object has (ObjectWrapper kind 16 makes kind 13 on API 28 and up). */
    public byte kind;

    public DataStore() {
    }

    public DataStore(byte kind) {
        this.kind = kind;
    }
}

package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;

import com.miberen.mapapp.SMMBaseAppSpecifics;

/**
 * The layers database. Its version is the specifics' dbVersion: a new database gets the built-in
 * layer rows, an older one has them rebuilt.
 */
public final class LayerInfoProvider implements LayerSource, OverlayListener {
    /**
     * One instance for the whole process, made on first use from any context.
     */
    public static final SingletonHolder<LayerInfoProvider, Context> holder = new SingletonHolder<>(LayerInfoProvider::new);

    public final SQLiteDatabase db;
    public final Context context;
    /** Layers prepared again when the network comes back. */
    public final HashSet layers = new HashSet();

    public LayerInfoProvider(Context context) {
        // The application context is used, so the singleton holds no activity or other short-lived
        // context.
        final Context ctx = context.getApplicationContext();
        this.context = ctx;
        final SMMBaseAppSpecifics specifics = AppUtils.getSpecifics(ctx);
        // getWritableDatabase opens the file right away on the calling thread. On first open it
        // runs onCreate; after a dbVersion raise it runs onUpgrade. Opening can block, and it
        // fails if the database cannot be opened.
        this.db = new SQLiteOpenHelper(ctx, "layers.db", null, specifics.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // IF NOT EXISTS lets onCreate run over tables that are already there without
                // failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS layers (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "label TEXT,class TEXT NOT NULL,user_defined INTEGER DEFAULT 0,cache_intern INTEGER DEFAULT 0,"
                        + "bulkdownload INTEGER DEFAULT 0,min_zoom INTEGER,max_zoom INTEGER,crs INTEGER,"
                        + "state INTEGER DEFAULT 1,uuid TEXT,opacity REAL,overlay INTEGER DEFAULT 0,hidden INTEGER DEFAULT 0,"
                        // what the add-layer screens store of a user-defined layer
                        + "burl TEXT,bbox TEXT,lc_name TEXT,img_ext TEXT,tilesize INTEGER,category TEXT,extra TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS layers_meta (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + "version INTEGER,time INTEGER)");
                // Runs after both tables exist. The built-in rows go in at creation, in the same
                // transaction as the tables.
                specifics.populateLayers(ctx, db, false);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // All upgrade steps belong to the specifics, including the rebuild of the built-in
                // rows.
                specifics.onUpgradeDb(ctx, db, oldVersion, newVersion);
            }
        }.getWritableDatabase();
    }

    /** Told when a layer's tile server address was loaded or fell back (the map). */
    public com.miberen.mapapp.TiledMapLayer.TileLoadCallback callback;
}

/*
 * Supplies the edition-specific parts of the map app: the built-in base and overlay layer classes,
 * a lazily cached settings object and data store, and registries for layers, projections and
 * coordinates. Layer classes are instantiated one by one and written as rows of the SQLite table
 * "layers", with a version row in "layers_meta". onUpgradeDb rebuilds the built-in rows when the
 * schema crosses dbVersion, keeping user-defined rows and restoring the hidden flag of built-in
 * ones. Most hooks return a fixed default that a subclass may override, and a subclass must supply
 * createInitializer.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.miberen.sovietmaps.MiberenSMMTileCacheInfo;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import unnamed.CoordPluginRegistry;
import unnamed.LayerRegistry;
import unnamed.LayerRegistryImpl;
import unnamed.LocationUtils;
import unnamed.ProjRegistry;
import unnamed.ProviderList;
import unnamed.AppInitializer;
import unnamed.DataStore;
import unnamed.Defaults2;
import unnamed.LayerInfoProvider;
import unnamed.LayerSource;
import unnamed.LocationUtils;
import unnamed.Settings;
import unnamed.StorageType;
import unnamed.TileListPool;
import unnamed.adViewHandler;

public abstract class SMMBaseAppSpecifics {

    /**
     * Ordered list of built-in base layers, which populateLayers inserts in this order with
     * overlay set to 0.
     */
    public final Class<? extends TiledMapLayer>[] baseLayerClasses;
    /**
     * Overlay layers, inserted after the base layers with overlay set to 1; populateLayers skips
     * them if this is null.
     */
    public final Class<? extends TiledMapLayer>[] overlayClasses;
    public final byte layerVersion;
    /**
     * Schema version of the built-in layers: onUpgradeDb compares against it and populateLayers
     * records it in layers_meta.
     */
    public final byte dbVersion;
    public final Uri marketUri;
    public DataStore dataStore;
    public Settings settings;

    public SMMBaseAppSpecifics() {
        this.layerVersion = (byte) 3;
        Class[] clsArr = new Class[22];
        clsArr[0] = MiberenSMMTileCacheInfo.class;
        clsArr[1] = GGCAllMapLayer.class;
        clsArr[2] = GCC250MapLayer.class;
        clsArr[3] = GCC500MapLayer.class;
        clsArr[4] = GCC1000MapLayer.class;
        clsArr[5] = GCC2000MapLayer.class;
        clsArr[6] = AtlTileCacheInfo.AtlOSMMapnikTileCacheInfo.class;
        clsArr[7] = AtlTileCacheInfo.AtloMapsOSMCartoMapLayer.class;
        clsArr[8] = AtlTileCacheInfo.AtloMapsOSMOMTMapLayer.class;
        clsArr[9] = AtlTileCacheInfo.CyclosmTiledMapLayer.class;
        clsArr[10] = AtlTileCacheInfo.OpenTopoMapsTileCacheInfo.class;
        clsArr[11] = AtlEarthAtNightTileCacheInfo.class;
        clsArr[12] = AtlESRITileCacheInfo.ESTopoTC.class;
        clsArr[13] = AtlESRITileCacheInfo.ESStreetTC.class;
        clsArr[14] = AtlESRITileCacheInfo.ESSatTC.class;
        clsArr[15] = AtlTileCacheInfo.YandexMapTiledMapLayer.class;
        clsArr[16] = AtlTileCacheInfo.YandexSatTiledMapLayer.class;
        clsArr[17] = AtlBingTileCacheInfo.BRoadTC.class;
        clsArr[18] = AtlBingTileCacheInfo.BAerialTC.class;
        clsArr[19] = AtlGoogleTileCacheInfo.GRoadTC.class;
        clsArr[20] = AtlGoogleTileCacheInfo.GTerrTC.class;
        clsArr[21] = AtlGoogleTileCacheInfo.GSatTC.class;
        this.baseLayerClasses = clsArr;
        Class[] clsArr2 = new Class[5];
        clsArr2[0] = AtlTileCacheInfo.AtlHillshadingOverlay.class;
        clsArr2[1] = AtlTileCacheInfo.AtlContoursLinesV4Overlay.class;
        clsArr2[2] = AtlTileCacheInfo.AtlOpenSeaMapTiledOverlayCacheInfo.class;
        clsArr2[3] = AtlTileCacheInfo.WaymarkedTrailsHikingTiledOverlay.class;
        clsArr2[4] = AtlTileCacheInfo.WaymarkedTrailsCyclingTiledOverlay.class;
        this.overlayClasses = clsArr2;
        this.marketUri = Uri.parse("market://details?id=com.miberen.sovietmaps");
        this.dbVersion = (byte) 36;
    }

    /**
     * Base defaults are no full version, no extra features, no app id and no ad handler; none of
     * these methods is final.
     */
    public boolean hasFullVersion(Context ctx) {
        return false;
    }

    public boolean hasExtraFeatures() {
        return false;
    }

    public String getAppId() {
        return null;
    }

    public adViewHandler getAdHandler(Context ctx) {
        return null;
    }

    public abstract AppInitializer createInitializer(Application app);

    /** The ads consent manager, whose request the licence screen's consent tab runs. */
    public com.quarilin.ads.base.consentmanagement.ConsentManager getAdsConsentManager(Context ctx) {
        return new com.quarilin.ads.base.consentmanagement.ConsentManager();
    }

    /**
     * Returns the cached Settings if already set; otherwise takes this object's lock, fetches the
     * shared instance and caches it, so later calls skip the lock. The context is not used.
     */
    public final Settings getSettings(Context ctx) {
        Settings settings = this.settings;
        if (settings != null) {
            return settings;
        }
        synchronized (this) {
            Settings s = (Settings) Settings.instance.getValue();
            this.settings = s;
            return s;
        }
    }

    /**
     * Follows the same lazy pattern as getSettings: the first call creates a DataStore through
     * LocationUtils and caches it in the field.
     */
    public final DataStore getDataStore(Context ctx) {
        DataStore dataStore = this.dataStore;
        if (dataStore != null) {
            return dataStore;
        }
        synchronized (this) {
            TileListPool tileListPool = DataStore.tileListPool;
            DataStore store = LocationUtils.createDataStore();
            this.dataStore = store;
            return store;
        }
    }

    /**
     * Completes at once with FALSE, without showing anything or using the activity or the
     * continuation.
     */
    public Object createPurchaseDialog(Activity act, Continuation continuation) {
        return Boolean.FALSE;
    }

    public final void onUpgradeDb(Context ctx, SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the upgrade crosses dbVersion. With dbVersion 36, going from 35 to 36 or
        // from 30 to 40 rebuilds the layers, while going from 36 to 37 does nothing.
        if (oldVersion < this.dbVersion && newVersion >= this.dbVersion) {
            try {
                // Hidden built-in classes are read before the delete below, because that delete
                // removes the rows carrying the flag.
                ArrayList<String> arrayList = getHiddenLayerClasses(db);
                db.beginTransaction();
                // Removes every built-in row (user_defined other than 1); user-created layers
                // stay.
                db.delete("layers", "user_defined !=?", new String[]{"1"});
                // Passing true also writes deprecated layers. populateLayers opens a nested
                // transaction; if it fails, it ends without marking success, and on Android that
                // rolls back this outer transaction, the delete included.
                populateLayers(ctx, db, true);
                if (!arrayList.isEmpty()) {
                    try {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("hidden", (Integer) 1);
                        Iterator<String> it = arrayList.iterator();
                        while (it.hasNext()) {
                            String next = it.next();
                            // Re-hides by class name, so every newly inserted row of a previously
                            // hidden class gets hidden=1; a class no longer in the lists matches
                            // no row.
                            db.update("layers", contentValues, "class=?", new String[]{next});
                        }
                    } catch (Exception e) {
                        int logLevel = Defaults2.logLevel;
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public final void populateLayers(Context ctx, SQLiteDatabase db, boolean updateDb) {
        try {
            Class<? extends TiledMapLayer>[] clsArr = this.baseLayerClasses;
            ContentValues contentValues = new ContentValues();
            db.beginTransaction();
            // One ContentValues is reused for every row, and putLayerValues overwrites its keys on
            // each pass.
            for (Class<? extends TiledMapLayer> cls : clsArr) {
                TiledMapLayer instantiateLayer = instantiateLayer(cls);
                // deprecated layers are only written when updating an existing database
                if (updateDb || instantiateLayer.getStorageType() != StorageType.Deprecated) {
                    putLayerValues(ctx, instantiateLayer, contentValues);
                    contentValues.put("overlay", 0);
                    db.insert("layers", "_id", contentValues);
                }
            }
            Class<? extends TiledMapLayer>[] clsArr2 = this.overlayClasses;
            if (clsArr2 != null) {
                ContentValues contentValues2 = new ContentValues();
                for (Class<? extends TiledMapLayer> cls2 : clsArr2) {
                    TiledMapLayer instantiateLayer2 = instantiateLayer(cls2);
                    // Same rule as for base layers: a row is written when updating, or when the
                    // layer is not deprecated.
                    if (!updateDb && instantiateLayer2.getStorageType() != StorageType.Deprecated || updateDb) {
                        putLayerValues(ctx, instantiateLayer2, contentValues2);
                        contentValues2.put("overlay", 1);
                        db.insert("layers", "_id", contentValues2);
                    }
                }
            }
            // Each run adds a version row recording dbVersion and the current time in
            // milliseconds.
            ContentValues contentValues3 = new ContentValues();
            contentValues3.put("version", Integer.valueOf(this.dbVersion));
            contentValues3.put("time", System.currentTimeMillis());
            db.insert("layers_meta", "_id", contentValues3);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any exception is swallowed; because success was not marked, endTransaction rolls
            // back every insert of this run.
            int logLevel = Defaults2.logLevel;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Needs an accessible no-argument constructor; any failure, checked or not, reaches the caller
     * unwrapped through rethrow.
     */
    public static TiledMapLayer instantiateLayer(Class cls) {
        try {
            Object newInstance = cls.newInstance();
            return (TiledMapLayer) newInstance;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns the class names of built-in rows marked hidden; the list is empty if none match or
     * the query returns null. The cursor is closed on normal exit, and through closeFinally when
     * reading throws.
     */
    public static ArrayList<String> getHiddenLayerClasses(SQLiteDatabase db) {
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor query = db.query("layers", new String[]{"_id", "class", "hidden", "user_defined"}, "user_defined !=? AND hidden ==?", new String[]{"1", "1"}, null, null, null);
        if (query != null) {
            Cursor cursor = query;
            try {
                while (cursor.moveToNext()) {
                    arrayList.add(cursor.getString(cursor.getColumnIndexOrThrow("class")));
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(cursor, th);
                }
            }
            cursor.close();
        }
        return arrayList;
    }

    /** The layers table, where the add-layer wizards store a new layer. */
    public static LayerRegistry getLayerRegistry(Context ctx) {
        // Wraps the provider instance fetched for the application context; getAppDatabase passes
        // the context as given and casts the instance instead.
        return new LayerRegistryImpl(LayerInfoProvider.holder.getInstance(ctx.getApplicationContext()));
    }

    public static LayerSource getAppDatabase(Context ctx) {
        return (LayerSource) LayerInfoProvider.holder.getInstance(ctx);
    }

    /**
     * Fills the row fields shared by base and overlay layers. Booleans become 1 or 0, and
     * user_defined 0 marks the row as built-in, which the delete in onUpgradeDb and
     * getHiddenLayerClasses select on.
     */
    public static void putLayerValues(Context ctx, TiledMapLayer layer, ContentValues values) {
        Context applicationContext = ctx.getApplicationContext();
        values.put("label", layer.getDisplayName(applicationContext));
        values.remove("desc");
        values.put("class", layer.getClass().getName());
        values.put("user_defined", 0);
        values.put("cache_intern", Integer.valueOf(layer.isNotDownloadable() ? 1 : 0));
        values.put("bulkdownload", Integer.valueOf(layer.bulkDownload ? 1 : 0));
        values.put("min_zoom", Integer.valueOf(layer.getMinZoom()));
        values.put("max_zoom", Integer.valueOf(layer.getMaxZoom()));
        values.put("crs", Integer.valueOf(layer.getSrid()));
        // state is 1 when the layer's storage type is active, else 0.
        values.put("state", Integer.valueOf(layer.getStorageType().active ? 1 : 0));
        values.put("uuid", layer.getName());
        // opacity is written only for layers with hasOpacity set.
        if (layer.hasOpacity) {
            values.put("opacity", Float.valueOf(layer.opacity));
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    /** Search providers this edition adds to the search engine: none. */
    public ProviderList getProviderList(Context ctx) {
        return new ProviderList();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns the registry from LocationUtils; the context is not used.
     */
    public ProjRegistry getProjRegistry(Context ctx) {
        return LocationUtils.getRegistry();
    }

    public CoordPluginRegistry getCoordPluginRegistry(Context ctx) {
        // Each call builds a new, separate registry.
        return new CoordPluginRegistry();
    }
}

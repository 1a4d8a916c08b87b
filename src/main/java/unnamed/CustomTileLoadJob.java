/*
 * Loads one map tile for the layer by reading its blob from the layer's SQLite database, unmasking
 * it with an optional key and decoding it to a Bitmap. When no row exists, it falls back to a
 * bundled asset image instead. Results are stored in the CacheDirs store and reported through
 * TileLoadCallback, and each path that does not throw further ends by telling the store the job
 * finished. setCallbacks must be called before run, because run needs both the provider and the
 * callback and calls throwUninitialized when either is missing.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miberen.mapapp.layers.CustomBoughtAppMapLayer;

import java.io.InputStream;

public final class CustomTileLoadJob extends TileJob {
    public final String assetPath;
    public final AssetManager assets;
    public final CustomBoughtAppMapLayer layer;
    public final byte[] key;
    public final int keyLength;
    public TileLoadCallback loadCallback;
    public CacheDirs provider;

    /**
     * When keyText is null, tiles are read unmasked: key stays null and keyLength is -1. Otherwise
     * the key is the text encoded with TextEncoding.DEFAULT.
     */
    public CustomTileLoadJob(CustomBoughtAppMapLayer layer, Context context, TileId tileId, String assetPath, String keyText) {
        super(tileId);
        this.layer = layer;
        this.assetPath = assetPath;
        byte[] keyBytes = null;
        if (keyText != null) {
            byte[] bytes = keyText.getBytes(TextEncoding.DEFAULT);
            keyBytes = bytes;
        }
        this.key = keyBytes;
        // The mask cycles over keyLength bytes, which is one fewer than the key holds. For a
        // 5-byte key, keyLength is 4, so blob bytes 0 to 3 use key bytes 0 to 3 and blob byte 4
        // wraps back to key byte 0.
        this.keyLength = keyBytes != null ? keyBytes.length - 1 : -1;
        this.assets = context.getAssets();
    }

    /**
     * Supplies the store and callback that run depends on, so it has to be called before run.
     */
    @Override
    public final void setCallbacks(CacheDirs cacheDirs, TileLoadCallback callback) {
        this.provider = cacheDirs;
        this.loadCallback = callback;
    }

    /**
     * Returns null when the tiles table has no row for this column, row and zoom, which lets run
     * fall back to the asset. Only the first matching row is read, and a failing query or column
     * lookup throws.
     */
    public final Bitmap decodeTile(TileId tileId) {
        SQLiteDatabase database = this.layer.database;
        // Column and zoom are passed as they are, while the row goes through TileMath.tmsRow first
        // instead of using TileId.y directly.
        Cursor cursor = database.rawQuery("select tile_data from tiles where tile_column=? AND tile_row=? AND zoom_level=?", new String[]{String.valueOf(tileId.x), String.valueOf(TileMath.tmsRow(tileId.zoom, tileId.y)), String.valueOf(tileId.zoom)});
        byte[] blob = null;
        try {
            if (cursor.moveToFirst()) {
                blob = cursor.getBlob(cursor.getColumnIndexOrThrow("tile_data"));
            }
        } catch (Throwable th) {
            // On failure the cursor is closed with the throwable attached before rethrowing, and
            // on success it is closed just below, so the cursor is closed before this method
            // returns.
            Closeables.closeFinally(cursor, th);
            throw th;
        }
        Closeables.closeFinally(cursor, null);
        if (blob != null) {
            byte[] keyBytes = this.key;
            if (keyBytes != null) {
                // stored tiles are XOR-masked with the key
                int length = blob.length;
                for (int i = 0; i < length; i++) {
                    // Unmasking happens in place on the fetched array, which is used only for the
                    // decode that follows.
                    blob[i] = (byte) (blob[i] ^ keyBytes[i % this.keyLength]);
                }
            }
            // decodeByteArray returns null for bytes it can't decode, and run treats that the same
            // as a missing tile.
            return BitmapFactory.decodeByteArray(blob, 0, blob.length);
        }
        return null;
    }

    /**
     * There are three normal outcomes. A decoded tile is cached with status Ok and reported as
     * LoadSuccess. A missing tile falls back to the asset image, which is cached and reported the
     * same way. If the asset also fails to decode, nothing is cached and LoadFail is reported.
     * Exceptions go to CacheDirs.notifyFailure with LoadFail, and OutOfMemoryError goes to
     * onOutOfMemory; onJobFinished still runs afterwards.
     */
    @Override
    public final void run() {
        TileLoadResult loadFail = TileLoadResult.LoadFail;
        TileId tileId = this.tile;
        try {
            Bitmap bitmap = decodeTile(tileId);
            TileLoadResult loadSuccess = TileLoadResult.LoadSuccess;
            TileStatus ok = TileStatus.Ok;
            if (bitmap != null) {
                CacheDirs cacheDirs = this.provider;
                if (cacheDirs == null) {
                    StringUtils2.throwUninitialized("fsProvider");
                    throw null;
                }
                // The tile is stored before the callback fires, so a listener reacting to
                // LoadSuccess can already find it in the store.
                cacheDirs.storeTile(tileId, new TileImage(ok, bitmap));
                if (this.provider == null) {
                    StringUtils2.throwUninitialized("fsProvider");
                    throw null;
                }
                TileLoadCallback callback = this.loadCallback;
                if (callback == null) {
                    StringUtils2.throwUninitialized("loadCallback");
                    throw null;
                }
                callback.onTileLoaded(loadSuccess, tileId);
            } else {
                // fall back to the bundled placeholder image
                InputStream inputStream = this.assets.open(this.assetPath);
                try {
                    Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                    CacheDirs cacheDirs = this.provider;
                    if (decodeStream != null) {
                        if (cacheDirs == null) {
                            StringUtils2.throwUninitialized("fsProvider");
                            throw null;
                        }
                        cacheDirs.storeTile(tileId, new TileImage(ok, decodeStream));
                        if (this.provider == null) {
                            StringUtils2.throwUninitialized("fsProvider");
                            throw null;
                        }
                        TileLoadCallback callback = this.loadCallback;
                        if (callback == null) {
                            StringUtils2.throwUninitialized("loadCallback");
                            throw null;
                        }
                        callback.onTileLoaded(loadSuccess, tileId);
                    } else {
                        // Neither image decoded here, so nothing is stored and only LoadFail is
                        // reported.
                        if (cacheDirs == null) {
                            StringUtils2.throwUninitialized("fsProvider");
                            throw null;
                        }
                        TileLoadCallback callback = this.loadCallback;
                        if (callback == null) {
                            StringUtils2.throwUninitialized("loadCallback");
                            throw null;
                        }
                        callback.onTileLoaded(loadFail, tileId);
                    }
                } catch (Throwable th) {
                    // The asset stream is closed whether decoding succeeds or throws.
                    Closeables.closeFinally(inputStream, th);
                    throw th;
                }
                Closeables.closeFinally(inputStream, null);
            }
        } catch (Exception e) {
            // Any Exception from the query, decoding, caching or the callback ends up here and is
            // reported as a failure for this tile.
            int level = Defaults2.logLevel;
            if (this.provider == null) {
                StringUtils2.throwUninitialized("fsProvider");
                throw null;
            }
            TileLoadCallback callback = this.loadCallback;
            if (callback == null) {
                StringUtils2.throwUninitialized("loadCallback");
                throw null;
            }
            CacheDirs.notifyFailure(callback, loadFail, tileId);
        } catch (OutOfMemoryError e2) {
            // Decoding large bitmaps can exhaust memory, and this Error needs its own catch
            // because catch Exception does not cover it.
            int level = Defaults2.logLevel;
            CacheDirs cacheDirs = this.provider;
            if (cacheDirs == null) {
                StringUtils2.throwUninitialized("fsProvider");
                throw null;
            }
            TileLoadCallback callback = this.loadCallback;
            if (callback == null) {
                StringUtils2.throwUninitialized("loadCallback");
                throw null;
            }
            cacheDirs.onOutOfMemory(callback, tileId);
        }
        // Reached after success, after the fallback, or after either handled failure, so the store
        // hears about every job that gets this far. Errors other than OutOfMemoryError skip this
        // call.
        CacheDirs cacheDirs = this.provider;
        if (cacheDirs == null) {
            StringUtils2.throwUninitialized("fsProvider");
            throw null;
        }
        cacheDirs.onJobFinished(tileId);
    }
}

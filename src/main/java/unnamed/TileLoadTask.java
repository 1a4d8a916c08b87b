/*
 * Loads one map tile's bitmap from either an SQLite database (mode 0) or an image file (mode 1),
 * depending on which constructor was used. attach must supply the cache and the callback before
 * run; otherwise run fails through Checks.throwUninitialized. run stores a decoded bitmap in the
 * cache as an Ok TileResult and reports LoadSuccess or LoadFail to the callback. It hands an
 * OutOfMemoryError to the cache's onOutOfMemory and calls finishRequest for the tile in a finally
 * block.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miberen.mapapp.TiledMapLayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class TileLoadTask extends AbstractTileTask {

    public CacheDirs fsProvider;

    public TileLoadCallback loadCallback;

    /**
     * A value of 0 means source is a SQLiteDatabase and any other value means source is a File;
     * run casts source according to this.
     */
    public final byte mode;

    public final Object source;

    public TileLoadTask(SQLiteDatabase database, LayerCacheChecker tile) {
        mode = 0;
        // getClass() rejects null arguments with NullPointerException before the superclass is
        // built with the tile.
        database.getClass();
        tile.getClass();
        super(tile);
        source = database;
    }

    public TileLoadTask(LayerCacheChecker tile, File file) {
        mode = 1;
        tile.getClass();
        super(tile);
        source = file;
    }

    @Override
    public final void attach(CacheDirs provider, TileLoadCallback callback) {
        switch (mode) {
            case 0:
                fsProvider = provider;
                loadCallback = callback;
                break;
            default:
                fsProvider = provider;
                loadCallback = callback;
                break;
        }
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        switch (mode) {
            case 0: {
                // loading stays true until the finally block clears it, including when the load
                // throws.
                loading = true;
                try {
                    bitmap = TileDatabase.readTile((SQLiteDatabase) source, tile);

                    // A null result from readTile counts as a missing tile: nothing is cached and
                    // the callback receives LoadFail.
                    if (bitmap != null) {
                        Object provider = fsProvider;
                        if (provider == null) {
                            Checks.throwUninitialized("fsProvider");
                            throw null;
                        }
                        ((CacheDirs) provider).putTile(tile, new TileResult(ResultStatus.Ok, bitmap));
                        if (fsProvider == null) {
                            Checks.throwUninitialized("fsProvider");
                            throw null;
                        }
                        TileLoadCallback callback = loadCallback;
                        if (callback == null) {
                            Checks.throwUninitialized("loadCallback");
                            throw null;
                        }
                        // If this success callback throws an Exception, the catch below then
                        // reports LoadFail for the same tile.
                        callback.onLoadResult(LoadResult.LoadSuccess, tile);
                    } else {
                        Object provider = fsProvider;
                        if (provider == null) {
                            Checks.throwUninitialized("fsProvider");
                            throw null;
                        }
                        TileLoadCallback callback = loadCallback;
                        if (callback == null) {
                            Checks.throwUninitialized("loadCallback");
                            throw null;
                        }
                        callback.onLoadResult(LoadResult.LoadFail, tile);
                    }
                } catch (Exception e) {
                    int level = Defaults2.logLevel;
                    if (fsProvider == null) {
                        Checks.throwUninitialized("fsProvider");
                        throw null;
                    }
                    TileLoadCallback callback = loadCallback;
                    if (callback == null) {
                        Checks.throwUninitialized("loadCallback");
                        throw null;
                    }
                    // Any other exception from reading, caching or the callback is turned into a
                    // LoadFail report instead of leaving run.
                    CacheDirs.notifyResult(callback, LoadResult.LoadFail, tile);
                } catch (OutOfMemoryError e) {
                    int level = Defaults2.logLevel;
                    if (fsProvider == null) {
                        Checks.throwUninitialized("fsProvider");
                        throw null;
                    }
                    TileLoadCallback callback = loadCallback;
                    if (callback == null) {
                        Checks.throwUninitialized("loadCallback");
                        throw null;
                    }
                    // OutOfMemoryError is not an Exception, so it needs its own catch, and the
                    // cache decides how to react.
                    fsProvider.onOutOfMemory(callback, tile);
                } finally {
                    CacheDirs cacheDirs = fsProvider;
                    if (cacheDirs == null) {
                        Checks.throwUninitialized("fsProvider");
                        throw null;
                    }
                    // Runs on every path on which fsProvider is set, so the cache learns that this
                    // tile's request ended even after a failure.
                    cacheDirs.finishRequest(tile);
                    loading = false;
                }
                break;
            }
            default: {
                // This mode catches only FileNotFoundException and OutOfMemoryError; any other
                // exception, for example one from putTile or the callback, leaves run once
                // finishRequest has run.
                File file = (File) source;
                Bitmap decoded = null;

                try {
                    FileInputStream inputStream = new FileInputStream(file);

                    try {
                        LayerCacheChecker request = tile;
                        request.getClass();
                        TiledMapLayer layer = request.layer;
                        // Transparent layers decode with null options and get the platform default
                        // ARGB_8888. Opaque layers get options, and because options exists only
                        // for them, the ternary below always picks RGB_565. At 2 bytes per pixel
                        // instead of 4, a 256×256 tile then takes 128 KiB instead of 256 KiB.
                        BitmapFactory.Options options = layer.transparent ? null : new BitmapFactory.Options();

                        if (options != null) {
                            options.inPreferredConfig = layer.transparent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                        }
                        // decodeStream returns null for data it cannot decode; nothing is then
                        // cached and the callback receives LoadFail.
                        decoded = BitmapFactory.decodeStream(inputStream, null, options);

                        if (decoded != null) {
                            Object provider = fsProvider;
                            if (provider == null) {
                                Checks.throwUninitialized("fsProvider");
                                throw null;
                            }

                            ((CacheDirs) provider).putTile(tile, new TileResult(ResultStatus.Ok, decoded));
                        }
                    } catch (Throwable error) {
                        // Any error during decoding or caching closes the stream through
                        // Closeables.closeFinally and then propagates; an OutOfMemoryError from
                        // decodeStream, for example, reaches the outer OutOfMemoryError handler.
                        try {
                            throw error;
                        } finally {
                            Closeables.closeFinally(inputStream, error);
                        }
                    }
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // The IOException is rethrown unchecked; unless it is a
                        // FileNotFoundException, no catch below handles it, so it leaves run after
                        // finishRequest.
                        throw sneakyThrow(e);
                    }
                    Object provider = fsProvider;
                    if (provider == null) {
                        Checks.throwUninitialized("fsProvider");
                        throw null;
                    }
                    TileLoadCallback callback = loadCallback;
                    if (callback == null) {
                        Checks.throwUninitialized("loadCallback");
                        throw null;
                    }
                    callback.onLoadResult(decoded != null ? LoadResult.LoadSuccess : LoadResult.LoadFail, tile);
                } catch (FileNotFoundException e) {
                    // FileInputStream throws this when the file is missing or cannot be opened for
                    // reading, and both cases are reported as LoadFail.
                    int level = Defaults2.logLevel;
                    if (fsProvider == null) {
                        Checks.throwUninitialized("fsProvider");
                        throw null;
                    }

                    TileLoadCallback callback = loadCallback;
                    if (callback == null) {
                        Checks.throwUninitialized("loadCallback");
                        throw null;
                    }
                    CacheDirs.notifyResult(callback, LoadResult.LoadFail, tile);
                } catch (OutOfMemoryError e) {
                    int level = Defaults2.logLevel;
                    if (fsProvider == null) {
                        Checks.throwUninitialized("fsProvider");
                        throw null;
                    }

                    TileLoadCallback callback = loadCallback;

                    if (callback != null) {
                        fsProvider.onOutOfMemory(callback, tile);
                    } else {
                        Checks.throwUninitialized("loadCallback");
                        throw null;
                    }
                } finally {
                    CacheDirs cacheDirs = fsProvider;
                    if (cacheDirs == null) {
                        Checks.throwUninitialized("fsProvider");
                        throw null;
                    }
                    cacheDirs.finishRequest(tile);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e), so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}

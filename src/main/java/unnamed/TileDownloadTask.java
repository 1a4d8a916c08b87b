/*
 * Loads one map tile bitmap for a task and hands the outcome to the shared object in cacheDirs.
 * For a location layer, run first answers tiles outside the layer's valid range from a bundled
 * asset. Otherwise it walks the layer's storage types looking for a cached file, and only if none
 * decoded and loading is not stopped does it download the tile, either through a file on disk or
 * entirely in memory. Decoded bitmaps go out through deliver as an Ok result, states are reported
 * through notifyState, and failed downloads on no-retry layers deliver an empty result carrying
 * the HTTP status.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miberen.mapapp.TiledMapLayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class TileDownloadTask extends TileTaskBase {

    /**
     * Target file of the last fetchToFile call, kept so run can delete it when the download ends
     * in an exception.
     */
    public File resultFile;
    /**
     * Supplies the primary and secondary cache directories along with deliver, notifyState,
     * release, recycleBitmaps and the stopped flag used throughout.
     */
    public final PointList cacheDirs;
    public final AssetManager assets;
    /**
     * Supplies, through getValue, the SSLContext whose socket factory openConnection installs on
     * HTTPS connections for layers with flag set.
     */
    public final TileListPool sslContext;

    public TileDownloadTask(Context ctx, PointList dirs, LayerCacheChecker task) {
        super(task);
        this.cacheDirs = dirs;
        AssetManager a = ctx.getAssets();
        this.assets = a;
        new TileListPool(new ListFactory((byte) 7));
        this.sslContext = new TileListPool(new ListFactory((byte) 8));
    }

    /**
     * Streams the response into tmp, decodes that file and delivers the bitmap; tmp is deleted
     * when decoding fails and renamed onto the target when it succeeds, and the return value tells
     * whether a bitmap was delivered.
     */
    public final boolean fetchToFile(LayerCacheChecker task) throws IOException {
        HttpURLConnection con = openConnection(task);
        TiledMapLayer layer = task.layer;
        // The status code is read before the body so the no-retry failure result in finally can
        // report it even when reading the body throws.
        int code = con.getResponseCode();
        // Layers that are not downloadable resolve under primaryDir and the rest under
        // secondaryDir, the same directory choice run makes when looking up cached files.
        File file = task.resolveFile((File) (layer.isNotDownloadable() ? this.cacheDirs.primaryDir : this.cacheDirs.secondaryDir));
        this.resultFile = file;
        boolean ok = false;
        // A null target returns before the try, so neither the cancellation cleanup nor the
        // no-retry failure result in finally runs.
        if (file == null) return false;
        File tmp = new File(file.getParentFile(), file.getName() + "");
        try {
            InputStream input = con.getInputStream();
            try {
                FileOutputStream fos = new FileOutputStream(tmp);
                try {
                    // On failure the stream is closed through closeFinally together with the
                    // original throwable, then the throwable is rethrown to the enclosing handler;
                    // the same pattern guards each stream below.
                    StreamUtils.copy(input, fos);
                } catch (Throwable t) {
                    Closeables.closeFinally(fos, t);
                    throw t;
                }
                fos.close();
            } catch (Throwable t) {
                Closeables.closeFinally(input, t);
                throw t;
            }
            input.close();

            FileInputStream is = new FileInputStream(tmp);
            boolean deleteTmp;
            boolean decoded;
            try {
                BitmapFactory.Options opts;
                // Transparent layers pass null options and get the decoder's default; opaque
                // layers ask for RGB_565, two bytes per pixel instead of the four of ARGB_8888.
                if (layer.transparent) {
                    opts = null;
                } else {
                    opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = layer.transparent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                }

                Bitmap b = BitmapFactory.decodeStream(is, null, opts);
                deleteTmp = true;
                // Data that does not decode counts as a failure: ok stays false and tmp is deleted
                // after the stream is closed.
                if (b == null) {
                    int tag = Defaults2.defaultValue;
                    tmp.getAbsolutePath();
                    decoded = false;
                } else {
                    this.cacheDirs.deliver(task, new TileResult(LoadResult.Ok, b));
                    decoded = true;
                    deleteTmp = false;
                }
            } catch (Throwable t) {
                Closeables.closeFinally(is, t);
                throw t;
            }
            ok = decoded;
            is.close();
            if (deleteTmp) {
                tmp.delete();
            }
            if (ok) {
                tmp.renameTo(file);
            }

            return ok;
        } catch (Exception e) {
            int tag = Defaults2.defaultValue;
            // a failed download always reports the error result below
            ok = false;
            return false;
        } finally {
            // On a cancelled task both the target and tmp are removed, even when a good tile was
            // just renamed into place.
            if (this.cancelled) {
                if (file.exists()) {
                    file.delete();
                }
                if (tmp.exists()) {
                    tmp.delete();
                }
            }
            // Only layers whose expiryMode is NoRetry get an explicit failure result, carrying the
            // status code read at the start.
            if (!ok && layer.expiryMode == RetryPolicy.NoRetry) {
                TileResult result = new TileResult();
                result.statusCode = code;
                this.cacheDirs.deliver(task, result);
            }
        }
    }

    /**
     * Reads the whole body into memory in 1024-byte chunks, decodes it from the byte array and
     * delivers the bitmap without touching disk. Unlike fetchToFile, exceptions propagate to run,
     * where a timeout becomes LoadFail and other exceptions RetrieveFail.
     */
    public final boolean fetchToMemory(LayerCacheChecker task) throws IOException {
        HttpURLConnection con = openConnection(task);
        TiledMapLayer layer = task.layer;
        boolean ok = false;
        try {
            InputStream input = con.getInputStream();
            byte[] imgData;
            try {
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                try {
                    int bytesRead;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                } catch (Throwable t) {
                    Closeables.closeFinally(input, t);
                    throw t;
                }
                input.close();
                imgData = output.toByteArray();
            } catch (Throwable t) {
                Closeables.closeFinally(input, t);
                throw t;
            }
            input.close();

            ByteArrayInputStream bais = new ByteArrayInputStream(imgData);
            try {
                BitmapFactory.Options opts;
                if (layer.transparent) {
                    opts = null;
                } else {
                    opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = layer.transparent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                }

                Bitmap b = BitmapFactory.decodeStream(bais, null, opts);
                if (b != null) {
                    this.cacheDirs.deliver(task, new TileResult(LoadResult.Ok, b));
                    ok = true;
                }
            } catch (Throwable t) {
                Closeables.closeFinally(bais, t);
                throw t;
            }
            bais.close();
            return ok;
        } finally {
            if (!ok && layer.expiryMode == RetryPolicy.NoRetry) {
                TileResult result = new TileResult();
                // The status code is fetched only here, on the failure path; getResponseCode can
                // itself throw IOException, which then replaces any exception already in flight.
                result.statusCode = con.getResponseCode();
                this.cacheDirs.deliver(task, result);
            }
        }
    }

    /**
     * Opens the connection for the task's URL with a 5000 ms connect timeout and a 10000 ms read
     * timeout; a URL whose connection is not an HttpURLConnection fails the cast with
     * ClassCastException.
     */
    public final HttpURLConnection openConnection(LayerCacheChecker task) throws IOException {
        String address = task.buildUrl();

        URL u = new URL(address);
        URLConnection uc = u.openConnection();

        HttpURLConnection con = (HttpURLConnection) uc;
        con.setConnectTimeout(5000);
        con.setReadTimeout(10000);
        TiledMapLayer layer = task.layer;

        // If obtaining the socket factory throws, the exception is swallowed and the connection
        // keeps its default factory.
        if (layer.flag && (con instanceof HttpsURLConnection)) {
            HttpsURLConnection sslCon = (HttpsURLConnection) con;
            try {
                sslCon.setSSLSocketFactory(((SSLContext) this.sslContext.getValue()).getSocketFactory());
            } catch (Exception e) {
                int tag = Defaults2.defaultValue;
            }
        }
        return con;
    }

    @Override
    public final void run() {
        TiledMapLayer layer = this.task.layer;

        if (layer instanceof LocationLayer) {
            LocationLayer locationLayer = (LocationLayer) layer;
            long tileX = this.task.tileX;
            long tileY = this.task.tileY;
            // The check takes the zoom level with the tile x and y; when it fails this branch
            // always returns, and release runs in its finally whatever happens.
            if (!locationLayer.isValidTile(this.task.zoomLevel, tileX, tileY)) {
                // tiles outside the layer come from the bundled asset
                int tag = Defaults2.defaultValue;
                try {
                    InputStream stream = this.assets.open(layer.defaultTileName);
                    try {
                        BitmapFactory.Options opts;
                        if (layer.transparent) {
                            opts = null;
                        } else {
                            opts = new BitmapFactory.Options();
                            opts.inPreferredConfig = layer.transparent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                        }

                        // A null decode reports neither a result nor a state, though release still
                        // runs.
                        Bitmap b = BitmapFactory.decodeStream(stream, null, opts);
                        if (b != null) {
                            this.cacheDirs.deliver(this.task, new TileResult(LoadResult.Ok, b));
                            this.cacheDirs.notifyState(LoadState.LoadSuccess, this.task);
                        }
                    } catch (Throwable t) {
                        Closeables.closeFinally(stream, t);
                        throw t;
                    }
                    stream.close();
                } catch (IOException e) {
                    tag = Defaults2.defaultValue;
                    this.cacheDirs.notifyState(LoadState.LoadFail, this.task);
                } catch (OutOfMemoryError e) {
                    tag = Defaults2.defaultValue;
                    this.cacheDirs.recycleBitmaps();
                    this.cacheDirs.notifyState(LoadState.LoadFail, this.task);
                } finally {
                    this.cacheDirs.release(this.task);
                }
                return;
            }
        }

        boolean loaded = false;
        // Storage types are tried in order until one yields a decoded tile: ordinal 0 looks for a
        // cached file, ordinal 1 loads nothing, and any other ordinal calls report and returns
        // without downloading or calling release.
        Iterator<StorageType> iterator = ((Iterable<StorageType>) layer.storageTypes).iterator();
        while (!loaded && iterator.hasNext()) {
            StorageType step = iterator.next();
            switch (step.ordinal()) {
                case 0: {
                    loaded = false;
                    // A cached file that decodes is delivered and ends the loop with LoadSuccess;
                    // one that fails to decode is deleted and loaded stays false, so the download
                    // below runs.
                    File f = this.task.findCachedFile(layer.isNotDownloadable() ? (File) this.cacheDirs.primaryDir : (File) this.cacheDirs.secondaryDir);
                    if (f != null) {
                        try {
                            FileInputStream fis = new FileInputStream(f);
                            boolean deleteFile;
                            try {
                                BitmapFactory.Options opts;
                                if (layer.transparent) {
                                    opts = null;
                                } else {
                                    opts = new BitmapFactory.Options();
                                    opts.inPreferredConfig = layer.transparent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                                }

                                Bitmap b = BitmapFactory.decodeStream(fis, null, opts);
                                if (b == null) {
                                    int tag = Defaults2.defaultValue;
                                    f.getAbsolutePath();
                                    deleteFile = true;
                                } else {
                                    this.cacheDirs.deliver(this.task, new TileResult(LoadResult.Ok, b));
                                    deleteFile = false;
                                }
                            } catch (Throwable t) {
                                Closeables.closeFinally(fis, t);
                                throw t;
                            }
                            fis.close();
                            if (deleteFile && f.delete()) {
                                int tag = Defaults2.defaultValue;
                            }
                            if (!deleteFile) {
                                this.cacheDirs.notifyState(LoadState.LoadSuccess, this.task);
                                loaded = true;
                            }
                        } catch (FileNotFoundException e) {
                            int tag = Defaults2.defaultValue;
                            this.cacheDirs.notifyState(LoadState.LoadFail, this.task);
                        } catch (IOException e) {
                            int tag = Defaults2.defaultValue;
                            this.cacheDirs.notifyState(LoadState.LoadFail, this.task);
                        } catch (OutOfMemoryError e) {
                            int tag = Defaults2.defaultValue;
                            this.cacheDirs.recycleBitmaps();
                            this.cacheDirs.notifyState(LoadState.LoadFail, this.task);
                        } finally {
                            this.cacheDirs.release(this.task);
                        }
                    }
                    break;
                }
                case 1:
                    loaded = false;
                    break;
                default:
                    DrawerErrors.report();
                    return;
            }
        }

        // The network is used only when no storage step produced the tile and cacheDirs is not
        // stopped; running stays true from here until the finally clears it.
        if (!loaded && !this.cacheDirs.stopped) {
            try {
                running = true;
                // The layer's single storageType picks the fetch: ordinal 0 goes through a file, 1
                // stays in memory, and anything else throws UnknownModeException.
                int i = layer.storageType.ordinal();
                boolean downloaded;
                if (i == 0) {
                    downloaded = fetchToFile(this.task);
                } else if (i == 1) {
                    downloaded = fetchToMemory(this.task);
                } else {
                    throw new UnknownModeException();
                }
                // A cancelled task receives no state callback on any of these paths, while release
                // still runs in finally.
                if (!this.cancelled) {
                    this.cacheDirs.notifyState(!downloaded ? LoadState.LoadFail : LoadState.LoadSuccess, this.task);
                }
            } catch (SocketTimeoutException e) {
                int tag = Defaults2.defaultValue;
                if (!this.cancelled) {
                    this.cacheDirs.notifyState(LoadState.LoadFail, this.task);
                }
            } catch (Exception e) {
                // Exceptions other than timeouts first delete any target left by fetchToFile, so a
                // partly written tile is not found as a cached file later.
                int tag = Defaults2.defaultValue;
                File file = this.resultFile;
                if (file != null && file.exists()) {
                    file.delete();
                }
                if (!this.cancelled) {
                    this.cacheDirs.notifyState(LoadState.RetrieveFail, this.task);
                }
            } finally {
                this.cacheDirs.release(this.task);
                running = false;
            }
        }
    }
}

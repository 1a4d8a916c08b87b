/*
 * Decodes one map tile from an app asset, stores the bitmap in the shared tile cache and reports
 * success to the listener. An out-of-memory error goes to the cache's out-of-memory handling, and
 * an I/O error is reported as a load failure. The finally block releases the tile from the cache
 * whether decoding succeeded, failed or returned no bitmap.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miberen.mapapp.TiledMapLayer;

import java.io.IOException;
import java.io.InputStream;

public final class AssetBitmapLoader extends TileLoadTask {
    public final AssetManager assets;
    public final String assetPath;

    public AssetBitmapLoader(Context context, LayerCacheChecker tile, String assetPath) {
        super(tile);
        this.assetPath = assetPath;
        this.assets = context.getAssets();
    }

    @Override
    public void run() {
        LayerCacheChecker tile = this.tile;

        int tag = Defaults2.logLevel;

        try (InputStream in = this.assets.open(this.assetPath)) {
            TiledMapLayer layer = tile.layer;
            // Opaque layers decode as RGB_565, which uses fewer bytes per pixel; transparent
            // layers decode with null options, so the decoder defaults apply.
            BitmapFactory.Options opt = layer.hasTransparency ? null : new BitmapFactory.Options();
            if (opt != null) {
                opt.inPreferredConfig = layer.hasTransparency ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            }
            var bmp = BitmapFactory.decodeStream(in, null, opt);
            // A null bitmap means the stream could not be decoded; then no event is sent and only
            // the release in finally runs.
            if (bmp != null) {
                getCache().put(tile, new TileResult(LoadResult.Ok, bmp));

                getCache();
                getListener().onEvent(TileLoadEvent.LoadSuccess, tile);
            }
        } catch (IOException | OutOfMemoryError e) {
            if (e instanceof OutOfMemoryError) {
                int tagOne = Defaults2.logLevel;
                getCache().handleOutOfMemory(getListener(), tile);
            } else {
                int tagTwo = Defaults2.logLevel;
                getCache();
                CacheDirs.notifyEvent(getListener(), TileLoadEvent.LoadFail, tile);
            }
        } finally {
            // Runs after every outcome, including the caught errors, so the cache never keeps this
            // tile marked as in progress.
            getCache().release(tile);
        }
    }
}

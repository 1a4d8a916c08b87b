package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.miberen.mapapp.TiledMapLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The map's tiles in memory (the most recently used, up to the cache size) and the background
 * jobs that load the others from the tile cache on disk or from the layer's server. Tiles of
 * layers that are not downloadable (cache_intern) are kept below primaryDir, the app's internal
 * cache; the others below secondaryDir, the map's file root, where bulk downloads put them too.
 */
public final class PointList {
    public final Context context;
    public final File primaryDir;
    public final File secondaryDir;
    public final MapOverlayHost listener;
    public int cacheSize;
    /** No downloads: offline or shut down. */
    public volatile boolean stopped;
    /**
     * Access order: every get or put moves a tile to the end, so iteration starts at the least
     * recently used one.
     */
    private final LinkedHashMap<LayerCacheChecker, TileResult> tiles = new LinkedHashMap<>(64, 0.75f, true);
    private final Set<LayerCacheChecker> pending = new LinkedHashSet<>();
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public PointList(Context context, int cacheSize, File fileRoot, File internalCacheDir, MapOverlayHost listener) {
        this.context = context.getApplicationContext();
        this.cacheSize = cacheSize;
        this.primaryDir = internalCacheDir;
        this.secondaryDir = fileRoot;
        this.listener = listener;
        // All four threads may end after 30 s idle, so an unused map holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Returns null when the tile is not in memory, and asks once for it to be loaded.
     */
    public synchronized Bitmap getTile(TiledMapLayer layer, int zoom, long x, long y) {
        LayerCacheChecker tile = new LayerCacheChecker(layer, zoom, x, y);
        TileResult result = tiles.get(tile);
        if (result != null) {
            return result.bitmap;
        }
        // add fails while the tile is already pending, so a tile asked for on every frame is
        // queued once until release().
        if (!executor.isShutdown() && pending.add(tile)) {
            executor.execute(new TileDownloadTask(context, this, tile));
        }
        return null;
    }

    public synchronized void deliver(LayerCacheChecker tile, TileResult result) {
        tiles.put(tile, result);
        Iterator<Map.Entry<LayerCacheChecker, TileResult>> eldest = tiles.entrySet().iterator();
        // Evicts from the eldest end. Math.max(1, cacheSize) keeps the tile just delivered even
        // when cacheSize is 0 or negative. E.g. cacheSize 50 and 51 tiles drops one.
        while (tiles.size() > Math.max(1, cacheSize) && eldest.hasNext()) {
            eldest.next();
            eldest.remove();
        }
    }

    /**
     * Not synchronized: the listener runs on the caller's thread without this object's lock.
     */
    public void notifyState(LoadState state, LayerCacheChecker tile) {
        listener.onTileStateChanged(state, tile);
    }

    public synchronized void release(LayerCacheChecker tile) {
        pending.remove(tile);
    }

    public synchronized void recycleBitmaps() {
        tiles.clear();
    }

    /** Forgets the tile, so that the next draw asks for it again. */
    public synchronized void reload(LayerCacheChecker tile) {
        tiles.remove(tile);
    }

    public synchronized void clearRequests() {
        // Queued jobs are dropped, but running ones go on. pending is emptied so every tile can be
        // asked for again.
        executor.getQueue().clear();
        pending.clear();
    }

    public void shutdown() {
        // stopped is set first so that jobs still running see it.
        stopped = true;
        clearRequests();
        // shutdownNow interrupts running jobs; getTile queues nothing once the executor is shut
        // down.
        executor.shutdownNow();
    }

    public synchronized Collection<LayerCacheChecker> getPendingRequests() {
        // A copy, so the caller can iterate without holding the lock.
        return new ArrayList<>(pending);
    }
}

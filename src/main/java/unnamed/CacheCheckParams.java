package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.miberen.mapapp.TiledMapLayer;

import java.util.Collection;

/**
 * The map's tile provider: tiles come from memory, the tile cache or the layer's server; offline,
 * from memory and the cache only.
 */
public class CacheCheckParams implements TileListener {
    public final PointList tiles;

    public CacheCheckParams(PointList tiles) {
        this.tiles = tiles;
    }

    @Override
    public Bitmap getTileBitmap(TiledMapLayer layer, int zoom, long x, long y) {
        return tiles.getTile(layer, zoom, x, y);
    }

    @Override
    public void onViewportChanged(int zoom, long centerX, long centerY) {
    }

    @Override
    public void onDrawComplete() {
    }

    @Override
    public void clearRequests() {
        tiles.clearRequests();
    }

    @Override
    public void stopLoading() {
        // Stopping drops the pending requests, the same as clearRequests.
        tiles.clearRequests();
    }

    @Override
    public void shutdown() {
        tiles.shutdown();
    }

    @Override
    public void setCacheSize(int size) {
        tiles.cacheSize = size;
    }

    @Override
    public void setOffline(boolean offline) {
        // When offline, the tile list is stopped, so tiles come only from memory and the cache.
        tiles.stopped = offline;
    }

    @Override
    public Collection<LayerCacheChecker> getPendingRequests() {
        return tiles.getPendingRequests();
    }

    @Override
    public int getPendingRequestsCount() {
        // Counted from the pending collection on each call rather than kept.
        return tiles.getPendingRequests().size();
    }

    @Override
    public void reloadTile(Context context, LayerCacheChecker tile) {
        // The context is not used; the tile list reloads the tile by itself.
        tiles.reload(tile);
    }

    /** A cache check of a layer: the layer's tile cache info, the tile server's URL and suffix, the servers found. */
    public Object cacheInfo;
    public String tsUrl;
    public String suffix;
    public final java.util.ArrayList tileServers = new java.util.ArrayList();
    public boolean busy;

    /** The check failed: no longer busy, and the listener hears the message. */
    public void onFailure(OverlayListener listener, String message) {
        // busy is cleared before the listener is called, so the listener already sees the check as
        // ended.
        busy = false;
        // cacheInfo must be null or a BaseSMMTileCacheInfo, or the cast throws.
        listener.onCacheInfo((BaseSMMTileCacheInfo) cacheInfo, message);
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.miberen.mapapp.TiledMapLayer;

import java.util.Collection;

/**
 * Hands the map's tiles to the renderer: from memory, or by loading them in the background.
 */
public interface TileListener {
    /** The tile's image when it is loaded; otherwise null, and the tile is requested. */
    Bitmap getTileBitmap(TiledMapLayer layer, int zoom, long x, long y);

    /**
     * Called with the centre tile's column and row at that zoom level.
     */
    void onViewportChanged(int zoom, long centerX, long centerY);

    void onDrawComplete();

    void clearRequests();

    void stopLoading();

    void shutdown();

    void setCacheSize(int size);

    void setOffline(boolean offline);

    /**
     * These are the requests queued and not yet finished. getPendingRequestsCount gives their
     * number.
     */
    Collection<LayerCacheChecker> getPendingRequests();

    int getPendingRequestsCount();

    void reloadTile(Context context, LayerCacheChecker tile);
}

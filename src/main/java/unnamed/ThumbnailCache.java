package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/** Photo thumbnails by waypoint id, kept up to an eighth of the app's memory. */
public final class ThumbnailCache extends LruCache<String, Bitmap> {
    public ThumbnailCache(Context context) {
        // The limit is in bytes, because sizeOf counts bytes: a 512 MiB heap allows 64 MiB.
        super((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}

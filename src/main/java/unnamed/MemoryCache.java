package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded images kept in memory by key, up to maxSize bytes, least recently used dropped first. */
public final class MemoryCache extends LruCache<String, Bitmap> {
    public MemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Size is counted in bytes, so maxSize is a byte budget, not an entry count.
        return value.getByteCount();
    }
}

package unnamed;

import java.io.File;

import okhttp3.Cache;

/** HTTP responses cached in a folder, up to maxSize bytes. */
public final class DiskCache {
    public final Cache cache;

    public DiskCache(long maxSize, File directory) {
        // OkHttp's Cache takes the folder first and the size in bytes second.
        this.cache = new Cache(directory, maxSize);
    }
}

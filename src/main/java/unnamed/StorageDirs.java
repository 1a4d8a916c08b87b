package unnamed;

import android.content.Context;

import java.io.File;

/** Folders the tile cache may go to, as the cache root choice lists them. */
public final class StorageDirs {
    private StorageDirs() {
    }

    /**
     * The folder subDir in dir: named by its volume (primary or secondary storage, public folder or
     * the app's own), with the free space of the volume, active when it is the cache root in use.
     */
    public static CacheRoot describe(Context ctx, File dir, boolean secondary, boolean isPublic, String subDir) {
        // A null subDir describes dir itself.
        File file = subDir != null ? new File(dir, subDir) : dir;
        // For example, a public dir named Maps on secondary storage gives "Secondary storage
        // (Maps)".
        String name = (secondary ? "Secondary storage" : "Primary storage") + (isPublic ? " (" + dir.getName() + ")" : "");
        // Paths are compared as absolute path strings, so two paths to one folder through a link
        // do not match.
        boolean active = file.getAbsolutePath().equals(AppUtils.getCacheRoot(ctx).getAbsolutePath());
        // Free space is read from dir, because file may not exist yet; a missing path reports 0.
        return new CacheRoot(name, dir.getUsableSpace(), file, active);
    }
}

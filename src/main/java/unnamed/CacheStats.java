package unnamed;

import java.io.File;

/** The tile cache's file count and size (TaskSuspendLambda kind 4 fills it by a walk). */
public final class CacheStats {
    public final File dir;
    /**
     * Both start at zero and are filled in by the walk over dir.
     */
    public int fileCount;
    public long totalBytes;

    public CacheStats(File dir) {
        this.dir = dir;
    }
}

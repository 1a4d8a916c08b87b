package unnamed;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** File visitor; kind 15: adds each file of the tile cache to its CacheStats. */
public final class MergedLambda implements Function1<File, Unit> {
    public final Object target;
    public final byte kind;

    public MergedLambda(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(File file) {
        // The target must be a CacheStats, or the cast throws ClassCastException.
        CacheStats stats = (CacheStats) target;
        // Directories are skipped, so only regular files count towards the totals.
        if (file.isFile()) {
            stats.fileCount++;
            stats.totalBytes += file.length();
        }
        return Unit.INSTANCE;
    }
}

package unnamed;

import android.content.Context;
import android.os.StatFs;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

/**
 * Reports the block size and free space of the file system that holds the cache root.
 */
public final class BlockSizeCheck extends PermissionCheck {
    public long blockSize;

    public BlockSizeCheck(Context ctx, SystemCheckDefinition definition) {
        super(ctx, definition);
    }

    @Override
    public final CheckResult check(FragmentActivity activity, File cacheRoot) {
        // StatFs throws IllegalArgumentException for a path that does not exist.
        StatFs stat = new StatFs(cacheRoot.getAbsolutePath());
        this.blockSize = stat.getBlockSizeLong();
        // Shifting right by 20 gives whole MiB, rounded down: 3221225472 bytes gives 3072.
        this.detail = new SystemCheckDefinition(blockSize + " bytes, " + (stat.getAvailableBytes() >> 20) + " MiB free");
        // Always Ok; the numbers only go into detail.
        return CheckResult.Ok;
    }
}

package unnamed;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Counts the files of a walk and their size, each rounded up to whole blocks. */
public final class ScanCounter implements Function1<File, Unit> {
    public final long blockSize;
    public final TrackFileInfo result = new TrackFileInfo();

    public ScanCounter(long blockSize) {
        this.blockSize = blockSize;
    }

    @Override
    public Unit invoke(File file) {
        if (file.isFile()) {
            // Rounds up to whole blocks: 5000 bytes in 4096-byte blocks count as 8192. With a
            // block size of 0 or less, the plain length counts. Directories aren't counted.
            long blocks = blockSize > 0 ? (file.length() + blockSize - 1) / blockSize : 0;
            result.fileCount++;
            result.totalBytes += blockSize > 0 ? blocks * blockSize : file.length();
        }
        return Unit.INSTANCE;
    }
}

package unnamed;

import java.io.File;

/** A file copied into the cache, or null when the copy failed. */
public final class FileResult {
    /**
     * Null when the copy failed, so callers must check it.
     */
    public final File file;

    public FileResult(File file) {
        this.file = file;
    }
}

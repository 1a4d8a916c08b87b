package unnamed;

import java.io.File;

/** A folder that can hold the tile cache: its name, size in bytes and whether it is in use. */
public final class CacheRoot {
    public final String name;
    /**
     * Fixed when the entry is built, so it does not follow later changes to the folder.
     */
    public final long size;
    public final File file;
    public final boolean active;

    public CacheRoot(String name, long size, File file, boolean active) {
        this.name = name;
        this.size = size;
        this.file = file;
        this.active = active;
    }
}

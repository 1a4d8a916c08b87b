package unnamed;

import java.util.zip.ZipEntry;

/**
 * Which entries of an archive are read; kind 22: the class files and resources, not folders.
 */
public final class EntryFilter {
    public final byte kind;

    public EntryFilter(byte kind) {
        this.kind = kind;
    }

    /**
     * Every entry that is not a directory is accepted, whatever its name.
     */
    public boolean accept(ZipEntry entry) {
        return !entry.isDirectory();
    }
}

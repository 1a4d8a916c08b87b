package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The entries of a jar or zip archive as a read-only file system (a class loader's jar root).
 */
public final class ArchiveFileSystem {
    public final SourcePath archive;
    public final List<String> entries;

    public ArchiveFileSystem(SourcePath archive, List<String> entries) {
        this.archive = archive;
        this.entries = entries;
    }

    /** Reads the names of the archive's entries that the filter accepts. */
    public static ArchiveFileSystem read(SourcePath archive, ComponentFactory factory, EntryFilter filter) throws IOException {
        ArrayList<String> names = new ArrayList<>();
        // Only the names outlive this call; the zip is closed once they are read.
        try (ZipFile zip = new ZipFile(archive.path)) {
            Enumeration<? extends ZipEntry> e = zip.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                // Entries the filter rejects are left out. The names keep the order in which the
                // archive lists them.
                if (filter.accept(entry)) {
                    names.add(entry.getName());
                }
            }
        }
        return new ArchiveFileSystem(archive, names);
    }
}

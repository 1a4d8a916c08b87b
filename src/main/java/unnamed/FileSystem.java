/*
 * Maps path operations onto java.io.File: listing, metadata, opening readers and sinks, moving,
 * deleting and creating directory chains. Checked IO failures are rethrown unchecked through
 * rethrow, so callers see the original exception without declaring it. exists and metadata are
 * built on metadataOrNull, and createDirectories uses exists to walk up through the parents before
 * calling createDirectory top-down. The base createDirectory always fails as read-only, so
 * directory creation only works where a subclass overrides it. The static initializer picks the
 * NIO-backed system when java.nio.file.Files is present and the basic one otherwise.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class FileSystem implements Closeable {

    public static final BasicFileSystem SYSTEM;
    public static final Path TEMP_DIR;

    public List list(Path dir) {
        File file = dir.toFile();
        String[] names = file.list();
        // File.list returns null both for a missing path and for one that cannot be listed; exists
        // tells the two failures apart.
        if (names == null) {
            if (!file.exists()) {
                FileLookupFailures.raise(dir, "no such file: ");
                return null;
            }
            IoFailures.raise(dir, "failed to list ");
            return null;
        }
        ArrayList list = new ArrayList<>();
        for (String name : names) {
            list.add(dir.resolve(name));
        }
        // Entries are sorted, so the listing order does not depend on the platform.
        MutableLists.sort(list);
        return list;
    }

    public FileMetadata metadataOrNull(Path path) {
        File file = path.toFile();
        boolean isRegularFile = file.isFile();
        boolean isDirectory = file.isDirectory();
        long lastModified = file.lastModified();
        long size = file.length();
        // File reports false and zeros for a missing path, so null is returned only when every
        // probe is empty and exists agrees; an existing empty regular file still passes because
        // isFile is true.
        if (!isRegularFile && !isDirectory && lastModified == 0L && size == 0L && !file.exists()) {
            return null;
        }
        return new FileMetadata(isRegularFile, isDirectory, null, Long.valueOf(size), null, Long.valueOf(lastModified), null);
    }


    public FileReaderHandle source(Path file) {
        try {
            return new FileReaderHandle(new RandomAccessFile(file.toFile(), "r"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Sink sink(Path file, boolean mustCreate) {
        try {
            // With mustCreate, a file that already exists fails with an IOException instead of
            // being overwritten.
            if (mustCreate && exists(file)) {
                throw new IOException(file + " already exists.");
            }
            File nativeFile = file.toFile();
            // Opening with append set to false truncates any existing file, while appendingSink
            // keeps the content and writes after it.
            FileOutputStream fos = new FileOutputStream(nativeFile, false);
            return new RealSink(fos, new Timeout());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Source read(Path file) {
        try {
            File nativeFile = file.toFile();
            return new InputStreamSource(new FileInputStream(nativeFile), Timeout.NONE);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Sink appendingSink(Path file) {
        try {
            File nativeFile = file.toFile();
            FileOutputStream fos = new FileOutputStream(nativeFile, true);
            return new RealSink(fos, new Timeout());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void atomicMove(Path source, Path target) {
        try {
            File sourceFile = source.toFile();
            File targetFile = target.toFile();
            // renameTo reports failure only as false, so false becomes an IOException naming both
            // paths.
            if (!sourceFile.renameTo(targetFile)) {
                throw new IOException("failed to move " + source + " to " + target);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void close() {
    }

    public final void createDirectories(Path path) {
        DequeList missingDirectories = new DequeList();
        // Missing ancestors are pushed to the front, so iteration creates the top-most one first;
        // e.g. for a/b/c with only a existing, a/b is created before a/b/c.
        for (Path dir = path; dir != null && !exists(dir); dir = dir.parent()) {
            missingDirectories.addFirst(dir);
        }
        Iterator it = missingDirectories.iterator();
        while (it.hasNext()) {
            Path dir2 = (Path) it.next();
            createDirectory(dir2);
        }

    }

    public void createDirectory(Path dir) {
        try {
            throw new IOException(this + " is read-only");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void deleteFile(Path file) {
        try {
            // Thread.interrupted also clears the interrupt flag before the file is touched.
            if (Thread.interrupted()) {
                throw new InterruptedIOException("interrupted");
            }
            File nativeFile = file.toFile();
            if (nativeFile.delete()) {
                return;
            }
            // A failed delete on a path that no longer exists counts as done, so deleting a
            // missing file is not an error.
            if (nativeFile.exists()) {
                IoFailures.raise(file, "failed to delete ");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void delete(Path file) {
        deleteFile(file);
    }

    public final boolean exists(Path path) {
        return metadataOrNull(path) != null;
    }

    public final FileMetadata metadata(Path dir) {
        FileMetadata result = metadataOrNull(dir);
        if (result != null) {
            return result;
        }
        FileLookupFailures.raise(dir, "no such file: ");
        return null;
    }

    // Lets checked exceptions pass through methods that do not declare them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        // The method always throws the given throwable itself; the RuntimeException return type
        // only lets callers write throw rethrow(t).
        throw (T) exception;
    }


    static {
        BasicFileSystem system;
        try {
            Class.forName("java.nio.file.Files");
            system = new NioFileSystem();
        } catch (ClassNotFoundException e) {
            system = new BasicFileSystem();
        }
        SYSTEM = system;
        String separator = Path.SEPARATOR;
        String property = System.getProperty("java.io.tmpdir");
        // TEMP_DIR is fixed from the java.io.tmpdir property when the class loads.
        TEMP_DIR = PathUtils.toPath(property);
        new ClassLoaderHolder(Objects.requireNonNull(ClassLoaderHolder.class.getClassLoader()));
    }
}

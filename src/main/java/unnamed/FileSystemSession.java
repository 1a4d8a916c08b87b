/*
 * Closeable bundle of an okio file system, source, directory and metadata.
 */
package unnamed;

public interface FileSystemSession extends AutoCloseable {

    Object getMetadata();

    okio.FileSystem getFileSystem();

    okio.BufferedSource getSource();

    okio.Path getDirectory();
}

package unnamed;

public interface FileSystemSession extends AutoCloseable {

    LifecycleScope getMetadata();

    okio.FileSystem getFileSystem();

    okio.BufferedSource getSource();

    okio.Path getDirectory();
}

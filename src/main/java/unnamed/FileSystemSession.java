package unnamed;

public interface FileSystemSession extends AutoCloseable {

    LifecycleScope getMetadata();

    FileSystemAccess getFileSystem();

    ByteSource getSource();

    FilePath getDirectory();
}

package unnamed;

import java.io.File;

/**
 * A path in a file system, with "/" as its separator.
 */
public final class SourcePath {
    public static final String SEPARATOR = "/";

    public final String path;

    public SourcePath(String path) {
        this.path = path;
    }

    public static SourcePath fromFile(File file) {
        // File.getPath uses the platform separator, which on Android is also "/".
        return new SourcePath(file.getPath());
    }
}

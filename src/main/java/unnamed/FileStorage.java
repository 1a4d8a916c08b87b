package unnamed;

import java.io.File;

/** Files kept under one folder, found by their path relative to it. */
public class FileStorage {
    public final File root;

    public FileStorage(File root) {
        this.root = root;
    }

    public File getFile(String path) {
        // Only builds the path; the file need not exist.
        return new File(root, path);
    }
}

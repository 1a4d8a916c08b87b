package unnamed;

import java.io.File;

/** Where the layers' files are kept. */
public final class LayerStorage {
    /**
     * The directory is kept as given; nothing here checks that it exists.
     */
    public final File dir;

    public LayerStorage(File dir) {
        this.dir = dir;
    }
}

package unnamed;

import java.io.File;

/** What the layers' about screen shows: their storage, its folder and the free bytes there. */
public final class LayerAboutInfo {
    public final LayerStorage storage;
    public File file;
    /**
     * The free bytes where file lies.
     */
    public long freeBytes;

    public LayerAboutInfo(LayerStorage storage) {
        this.storage = storage;
    }
}

package unnamed;

/**
 * Where a layer keeps its tiles. Only active kinds are written as usable layers; deprecated
 * layers are kept for upgrades only.
 */
public enum StorageType {
    FileSystem(true),
    Deprecated(false);

    /**
     * False marks a kind that is kept only to read old layers when upgrading.
     */
    public final boolean active;

    StorageType(boolean active) {
        this.active = active;
    }
}

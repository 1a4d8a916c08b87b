package unnamed;

/** Which sub folder of each storage volume is meant. */
public final class FolderSpec {
    /**
     * A relative folder name, taken below each volume's root.
     */
    public final String subDir;

    public FolderSpec(String subDir) {
        this.subDir = subDir;
    }
}

package unnamed;

/**
 * A stored item or folder by id and name, as folder pickers list them.
 */
public final class FileNode {
    public final long id;
    public final String name;
    public final boolean isFolder;

    public FileNode(long id, String name, boolean isFolder) {
        this.id = id;
        this.name = name;
        this.isFolder = isFolder;
    }

    @Override
    public String toString() {
        return name;
    }
}

package unnamed;

/** A folder items can be moved to. */
public final class MoveTarget {
    public final long folderId;
    public final String name;

    public MoveTarget(long folderId, String name) {
        // Both values are stored as given; neither is checked here.
        this.folderId = folderId;
        this.name = name;
    }
}

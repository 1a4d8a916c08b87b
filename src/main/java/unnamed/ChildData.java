package unnamed;

/** What a child tells its box: its own alignment, or null for the box's. */
public final class ChildData {
    public final ContentAlignment alignment;

    /**
     * A null alignment lets the box's own alignment place this child.
     */
    public ChildData(ContentAlignment alignment) {
        this.alignment = alignment;
    }
}

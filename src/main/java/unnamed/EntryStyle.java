package unnamed;

/**
 * The colour that a type of path entry is drawn with.
 */
public final class EntryStyle {
    public final String typeName;
    /**
     * A boxed Integer can be null, and unboxing it would then throw.
     */
    public final Integer color;

    public EntryStyle(String typeName, Integer color) {
        this.typeName = typeName;
        this.color = color;
    }
}

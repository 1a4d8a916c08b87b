package unnamed;

/**
 * Where a child row of an expandable list stands: its group and its flat list position.
 */
public final class ChildPosition {
    /**
     * -1 marks a position not yet found; valid positions start at 0.
     */
    public int groupPosition = -1;
    public int flatPosition = -1;
}

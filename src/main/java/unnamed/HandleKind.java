package unnamed;

/** Which handle of a text field is dragged. */
public enum HandleKind {
    Cursor,
    /**
     * SelectionStart and SelectionEnd are the two ends of a selected range.
     */
    SelectionStart,
    SelectionEnd
}

package unnamed;

/** A text field's value state: its selection range (packed start/end) and composing region. */
public final class ValueState {
    /**
     * Start and end are packed into one long, so compare the whole value.
     */
    public final long selection;
    public final Object composition;

    public ValueState(long selection, Object composition) {
        this.selection = selection;
        this.composition = composition;
    }
}

package unnamed;

/** A text field's value: its text and the selection (start and end packed in one long). */
public final class TextState {
    /** The text, with its styling kept elsewhere. */
    public static final class Annotated {
        public final String text;

        public Annotated(String text) {
            this.text = text;
        }
    }

    public final Annotated annotated;
    public final long selection;

    public TextState(Annotated annotated, long selection) {
        this.annotated = annotated;
        this.selection = selection;
    }

    /**
     * A copy; a bit set in the mask keeps that part as it was (1: the text, 2: the selection, 4:
     * the composition), as a call with defaults does: mask 5 keeps the text, takes the selection.
     */
    public static TextState copy(TextState state, Annotated annotated, long selection, int mask) {
        // A null annotated keeps the old text even when bit 1 is clear. Mask 0 with non-null text
        // replaces both parts, and mask 3 gives an equal copy.
        return new TextState((mask & 1) == 0 && annotated != null ? annotated : state.annotated,
                (mask & 2) == 0 ? selection : state.selection);
    }
}

package unnamed;

/** A text field's text and selection (start in the high, end in the low 32 bits). */
public class TextFieldState {
    /** The text and selection at one moment. */
    public static final class Snapshot {
        public final CharSequence text;
        public final long selection;

        public Snapshot(CharSequence text, long selection) {
            this.text = text;
            this.selection = selection;
        }
    }

    /**
     * Starts with empty text and a selection of 0..0.
     */
    private Snapshot current = new Snapshot("", 0L);

    public Snapshot snapshot() {
        return current;
    }

    public void edit(CharSequence text, int selectionStart, int selectionEnd) {
        // The mask keeps a negative end from sign-extending over start. Start 2 and end 5 pack to
        // 0x0000000200000005.
        current = new Snapshot(text, (long) selectionStart << 32 | selectionEnd & 0xFFFFFFFFL);
    }
}

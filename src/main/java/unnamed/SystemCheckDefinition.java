package unnamed;

/**
 * A text of the system check: the name of a check or the message of its result.
 */
public final class SystemCheckDefinition {
    public final String text;

    public SystemCheckDefinition(String text) {
        this.text = text;
    }

    /** The English form is only for the log; the shown text is the first one. */
    public SystemCheckDefinition(String text, String englishText, byte kind) {
        // englishText and kind are dropped. Only text is kept, and toString returns it.
        this(text);
    }

    @Override
    public String toString() {
        return text;
    }
}

package unnamed;

/** A data field offered for choice: its name and code. */
public final class FieldEntry {
    public final String label;
    public final int code;

    /**
     * code identifies the field; label is only the name shown.
     */
    public FieldEntry(String label, int code) {
        this.label = label;
        this.code = code;
    }
}

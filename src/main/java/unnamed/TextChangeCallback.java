package unnamed;

/** Told when the text of a filter or search field changes. */
public interface TextChangeCallback {
    /**
     * Takes no arguments, so the new text must be read from the field.
     */
    void onChange();
}

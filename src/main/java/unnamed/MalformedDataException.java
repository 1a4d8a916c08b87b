package unnamed;

/** A ChangeListener could not apply a change record. */
public class MalformedDataException extends Exception {
    /**
     * Checked, so callers must catch or declare it.
     */
    public MalformedDataException(String message) {
        super(message);
    }
}

package unnamed;

/** A ChangeListener could not apply a change record. */
public class WriteFailedException extends Exception {
    /**
     * A checked exception, so callers must catch or declare it.
     */
    public WriteFailedException(String message) {
        super(message);
    }
}

package unnamed;

/** A ChangeListener could not apply a change record. */
public class StateConflictException extends Exception {
    /**
     * This is a checked exception, so code that applies changes must catch or declare it.
     */
    public StateConflictException(String message) {
        super(message);
    }
}

package unnamed;

/** Raised when JSON or a type's JSON names are malformed. */
public final class JsonFormatException extends IllegalArgumentException {
    /**
     * Unchecked, as an IllegalArgumentException, so callers need not declare it.
     */
    public JsonFormatException(String message) {
        super(message);
    }
}

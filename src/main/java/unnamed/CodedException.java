/*
 * Final exception that passes a description or a cause, plus an integer error code, to
 * CodedIOException.
 */
package unnamed;

public final class CodedException extends CodedIOException {
    public CodedException(final String description, final Exception cause, int errorCode) {
        super(description, cause, errorCode);
    }

    public CodedException(final Exception cause, int errorCode) {
        super(cause, errorCode);
    }
}

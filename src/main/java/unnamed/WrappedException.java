/*
 * Exception that hands its cause and int code unchanged to CodedIOException.
 */
package unnamed;

public final class WrappedException extends CodedIOException {
    public WrappedException(Exception exception, int i) {
        super(exception, i);
    }
}

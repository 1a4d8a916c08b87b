/*
 * Checked exception carrying an integer code; building it from a message and cause always sets the
 * code to 1.
 */
package unnamed;

/*
 * Exception with an error code.
 */
public class ErrorCodeException extends Exception {

    public final int code;

    public ErrorCodeException(String str, Throwable exc) {
        super(str, exc);
        this.code = 1;
    }

    public ErrorCodeException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public ErrorCodeException(int code) {
        this.code = code;
    }
}

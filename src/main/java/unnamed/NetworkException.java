/*
 * IOException carrying a numeric code and a type byte. Every constructor that takes a code turns
 * 2000 into 2001 when type is 1 and passes other codes through unchanged. fromIoException picks
 * the code from the exception's class or message and returns the cleartext subclass for the
 * cleartext case.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class NetworkException extends CodedIOException {
    public final byte type;

    public NetworkException(int statusCode, int type, IOException cause) {
        // the generic code 2000 becomes 2001 for type 1
        super(cause, statusCode == 2000 ? type != 1 ? 2000 : 2001 : statusCode);
        this.type = (byte) type;
    }

    public static NetworkException fromIoException(IOException exception, int type) {
        int code;
        // SocketTimeoutException is a subclass of InterruptedIOException, so it must be tested
        // first to get 2002 rather than 1004.
        if (exception instanceof SocketTimeoutException) code = 2002;
        else if (exception instanceof InterruptedIOException) code = 1004;
        else {
            String msg = exception.getMessage();
            // String.matches must cover the whole normalized message: one that normalizes to
            // "cleartext traffic to host not permitted" gives 2007, while any other message, or
            // none, gives 2001.
            if (msg != null && OverlayTypeRegistry.normalize(msg).matches("cleartext.*not permitted.*")) {
                code = 2007;
            } else {
                code = 2001;
            }
        }
        // The cleartext case always gets type 1 and a fixed message, ignoring the type argument.
        if (code == 2007) {
            return new CleartextNotPermittedException("Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted", exception, 2007, 1);
        }
        return new NetworkException(code, type, exception);
    }

    /**
     * The no-argument form sets type 1 and leaves message and code to the parent's defaults.
     */
    public NetworkException() {
        this.type = 1;
    }

    public NetworkException(String message, int statusCode, int type) {
        super(message, statusCode == 2000 ? type != 1 ? 2000 : 2001 : statusCode);
        this.type = (byte) type;
    }

    public NetworkException(String message, IOException cause, int statusCode, int type) {
        super(message, cause, statusCode == 2000 ? type != 1 ? 2000 : 2001 : statusCode);
        this.type = (byte) type;
    }
}

package unnamed;

import java.io.IOException;

/** The platform refused a plain-HTTP connection (code 2007). */
public final class CleartextNotPermittedException extends NetworkException {
    public CleartextNotPermittedException(String message, IOException cause, int statusCode, int type) {
        // The status code and type pass unchanged to NetworkException.
        super(message, cause, statusCode, type);
    }
}

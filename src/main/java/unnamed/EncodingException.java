package unnamed;

import java.io.IOException;

/** Writing an encoded message failed. */
public class EncodingException extends IOException {
    /**
     * The cause is kept, and the message becomes the cause's toString when there is a cause.
     */
    public EncodingException(Throwable cause) {
        super(cause);
    }
}

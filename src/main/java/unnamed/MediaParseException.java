package unnamed;

import java.io.IOException;

/** Media data that could not be parsed. */
public class MediaParseException extends IOException {
    public MediaParseException(String message) {
        super(message);
    }

    /**
     * The same as the constructor, named for data that breaks its format.
     */
    public static MediaParseException malformed(String message) {
        return new MediaParseException(message);
    }
}

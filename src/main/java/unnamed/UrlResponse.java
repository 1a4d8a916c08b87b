package unnamed;

import java.io.InputStream;
import java.util.List;

/** An HTTP response: status, headers, length (-1 unknown) and body stream (null without body). */
public final class UrlResponse {
    public final int statusCode;
    public final List headers;
    /**
     * An int, so lengths beyond Integer.MAX_VALUE cannot be given. -1 means unknown.
     */
    public final int contentLength;
    /**
     * Check for null before reading, because a response without body has none.
     */
    public final InputStream content;

    public UrlResponse(int statusCode, List headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }
}

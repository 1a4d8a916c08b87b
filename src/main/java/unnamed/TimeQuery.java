package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks a server for the current time (its HTTP Date header). The address comes from the system
 * property "time.server.url"; none is set in this build.
 */
public final class TimeQuery {
    public final byte kind;

    public TimeQuery(byte kind) {
        this.kind = kind;
    }

    /** The server time in ms at index 0. */
    public final long[] query() throws IOException {
        // An unset property becomes an IOException, so callers handle only one failure type.
        String url = System.getProperty("time.server.url");
        if (url == null) {
            throw new IOException("No time server set");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // HEAD asks for headers only, so no body is downloaded.
            conn.setRequestMethod("HEAD");
            long date = conn.getDate();
            // getDate returns 0 when the Date header is missing.
            if (date == 0) {
                throw new IOException("No time from " + url);
            }
            return new long[]{date};
        } finally {
            conn.disconnect();
        }
    }
}

package N;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking HTTP GET requests (callers run off the main thread).
 */
public final class HttpRequester {

    /** A response: its status and its body as text (null unless the status is 200). */
    public static final class Response {
        public final int code;
        public final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    public Response get(String url) throws IOException {
        // Mask 2 leaves the connection's default timeouts in place, so the 0 passed here is never
        // used as a timeout.
        return request(this, url, 0, 2);
    }

    /**
     * A GET in the form with defaults: bit 2 of mask leaves out the timeout (the connection's own);
     * else connecting and reading each wait at most timeoutMs.
     */
    public static Response request(HttpRequester requester, String url, int timeoutMs, int mask) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if ((mask & 2) == 0) {
            // A timeoutMs of 0 means HttpURLConnection waits without limit.
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
        }
        try {
            int code = conn.getResponseCode();
            // Every other status, other 2xx codes included, gets a null body, and the error stream
            // is not read.
            if (code != 200) {
                return new Response(code, null);
            }
            try (InputStream in = conn.getInputStream()) {
                // The body is decoded as UTF-8 whatever charset the server names.
                return new Response(code, new String(in.readAllBytes(), "UTF-8"));
            }
        } finally {
            // This runs on every path, including a thrown IOException, so the connection is always
            // let go.
            conn.disconnect();
        }
    }
}

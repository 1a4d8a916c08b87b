package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Blocking HTTP GET requests with a timeout (callers run off the main thread). */
public final class HttpFetcher {

    /**
     * GETs the url, waiting at most timeoutMs to connect and to read. defaultsMask marks the
     * arguments the caller left at their defaults (8: no extra request headers). A status other
     * than 200, or a failed connection, gives its text as the error.
     */
    public static HttpResult get(HttpFetcher fetcher, String url, int timeoutMs, int defaultsMask) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new HttpResult(null, code + " " + conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                return new HttpResult(new String(in.readAllBytes(), StandardCharsets.UTF_8), null);
            }
        } catch (IOException e) {
            return new HttpResult(null, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

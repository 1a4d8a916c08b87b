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
     * than 200 gives the status line as the error.
     */
    public static HttpResult get(HttpFetcher fetcher, String url, int timeoutMs, int defaultsMask) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new HttpResult(null, code + " " + conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                return new HttpResult(new String(in.readAllBytes(), StandardCharsets.UTF_8), null);
            }
        } finally {
            conn.disconnect();
        }
    }
}

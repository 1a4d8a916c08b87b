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
        // Null until the url opens, so finally skips disconnect when opening failed.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A timeoutMs of 0 means waiting without limit.
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            // Connects and sends the request; an unreachable host throws IOException here.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // The error text looks like "404 Not Found"; a missing message gives "404 null".
                return new HttpResult(null, code + " " + conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                // The body is always decoded as UTF-8, whatever charset the server names.
                return new HttpResult(new String(in.readAllBytes(), StandardCharsets.UTF_8), null);
            }
        } catch (IOException e) {
            // The exception's class and message become the error text.
            return new HttpResult(null, e.toString());
        } finally {
            if (conn != null) {
                // Runs after every return, the error ones too.
                conn.disconnect();
            }
        }
    }

    /** The url a fetcher of one image reads (MultiTaskSuspendLambda kind 10). */
    public String url;

    /** The response body as a source to decode from (closing it closes the body). */
    public final FileSystemSession readBody(okhttp3.ResponseBody body) {
        return new FileSystemSession() {
            public Object getMetadata() {
                return null;
            }

            public okio.FileSystem getFileSystem() {
                return okio.FileSystem.SYSTEM;
            }

            public okio.BufferedSource getSource() {
                return body.source();
            }

            // No directory: a streamed body has no file behind it.
            public okio.Path getDirectory() {
                return null;
            }

            public void close() {
                body.close();
            }
        };
    }

    /**
     * The response's MIME type: its Content-Type without parameters, or, when that is missing or
     * only text/plain (what servers send when they don't know), the one of the url's extension.
     */
    public static String mimeTypeOf(String url, String contentType) {
        // Example: "text/plain; charset=utf-8" for a url ending in .png gives image/png.
        if (contentType == null || contentType.startsWith("text/plain")) {
            String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
            String guessed = ext == null ? null : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (guessed != null) {
                return guessed;
            }
        }
        // Example: "image/jpeg; q=1" gives image/jpeg; text/plain is kept when the extension gives
        // no type.
        return contentType == null ? null : contentType.split(";")[0].trim();
    }
}

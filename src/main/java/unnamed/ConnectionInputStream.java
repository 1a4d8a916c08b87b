/*
 * Wraps an HTTP connection's body stream, taking the error stream when the normal one fails, and
 * disconnects the connection when the stream is closed.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** A response body stream that closes its connection with it (the error stream for 4xx/5xx). */
public final class ConnectionInputStream extends FilterInputStream {
    private final HttpURLConnection connection;

    public ConnectionInputStream(HttpURLConnection connection) throws IOException {
        super(bodyOf(connection));
        this.connection = connection;
    }

    private static InputStream bodyOf(HttpURLConnection connection) throws IOException {
        // getInputStream throws an IOException for error statuses such as 404; the error stream
        // then serves as the body, and the exception is rethrown only when there is no error
        // stream.
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            InputStream error = connection.getErrorStream();
            if (error == null) {
                throw e;
            }
            return error;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            if (in != null) {
                super.close();
            }
        } finally {
            // Runs in finally so the connection is released even when closing the stream throws.
            connection.disconnect();
        }
    }
}

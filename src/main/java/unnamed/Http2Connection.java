package unnamed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * An HTTP/2 connection: its open streams, the peer's settings, the writer that acknowledges them
 * and the listener told of new streams and settings (DispatchedLambda kinds 18 to 20).
 */
public class Http2Connection {
    public final String connectionName;
    public final Listener listener;
    public final Writer writer;
    public final Executor taskQueue;
    /**
     * Guarded by this; LinkedHashMap keeps the order streams were added, so close() reaches them
     * in that order.
     */
    public final Map<Integer, Http2Stream> streams = new LinkedHashMap<>();
    public Http2Settings peerSettings = new Http2Settings();
    public boolean closed;

    public Http2Connection(String connectionName, Listener listener, Writer writer, Executor taskQueue) {
        this.connectionName = connectionName;
        this.listener = listener;
        this.writer = writer;
        this.taskQueue = taskQueue;
    }

    /** Closes the connection and every stream with the stream code. */
    public void close(Http2ErrorCode connectionCode, Http2ErrorCode streamCode, IOException cause) {
        Http2Stream[] open;
        // Streams are copied and cleared under the lock, then closed outside it, so a stream's own
        // lock is never taken while the connection lock is held.
        synchronized (this) {
            // A second call does nothing, so each stream is closed at most once from here.
            if (closed) {
                return;
            }
            closed = true;
            open = streams.values().toArray(new Http2Stream[0]);
            streams.clear();
        }
        for (Http2Stream stream : open) {
            try {
                stream.close(streamCode, cause);
            } catch (IOException ignored) {
                // the connection is closing anyway
            }
        }
    }

    /** Told of the peer's new streams and settings. */
    public interface Listener {
        void onStream(Http2Stream stream) throws IOException;

        void onSettings(Http2Connection connection, Http2Settings settings);
    }

    /** Writes the connection's frames. */
    public interface Writer {
        void applyAndAckSettings(Http2Settings settings) throws IOException;
    }
}

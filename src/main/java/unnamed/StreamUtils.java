package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/**
 * Stream copying and reading; hands on to Kotlin's standard library.
 */
public final class StreamUtils {
    /**
     * The buffer size in bytes for each read during a copy.
     */
    private static final int BUFFER_SIZE = 8192;

    private StreamUtils() {
    }

    /** Copies all of in to out (neither is closed); returns the number of bytes copied. */
    public static long copy(InputStream in, OutputStream out) {
        // Reads until the end of the stream; neither stream is flushed or closed.
        return ByteStreamsKt.copyTo(in, out, BUFFER_SIZE);
    }

    public static long copyTo(InputStream in, OutputStream out) {
        return copy(in, out);
    }

    public static long copyStream(InputStream in, OutputStream out) {
        return copy(in, out);
    }

    /** The rest of the stream (not closed). */
    public static byte[] readBytes(InputStream in) {
        // Reads all remaining bytes into memory, so a large stream needs as much heap.
        return ByteStreamsKt.readBytes(in);
    }
}

package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/** Copying and reading streams, as Kotlin's copyTo and readBytes (neither closes a stream). */
public final class StreamUtils {
    private StreamUtils() {
    }

    /** Copies the rest of the input to the output and returns the number of bytes. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        return ByteStreamsKt.copyTo(in, out, 8192);
    }

    public static long copyTo(InputStream in, OutputStream out) throws IOException {
        return copy(in, out);
    }

    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        return copy(in, out);
    }

    /** The rest of the input (a zip stream: the rest of its current entry). */
    public static byte[] readBytes(InputStream in) throws IOException {
        return ByteStreamsKt.readBytes(in);
    }
}

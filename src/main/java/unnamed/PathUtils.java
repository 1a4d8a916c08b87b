package unnamed;

import okio.Buffer;
import okio.ByteString;
import okio.Path;

/** Builds okio paths from text written into a buffer. */
public final class PathUtils {
    public static final ByteString DEFAULT_SEPARATOR = ByteString.encodeUtf8(Path.DIRECTORY_SEPARATOR);

    /** The buffer's text as a path, normalized when asked. */
    public static Path toPath(Buffer buffer, boolean normalize) {
        // readUtf8 takes the whole buffer and leaves it empty.
        return Path.get(buffer.readUtf8(), normalize);
    }
}

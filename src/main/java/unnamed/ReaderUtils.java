package unnamed;

import java.io.BufferedReader;

/** Reading text line by line. */
public final class ReaderUtils {
    private ReaderUtils() {
    }

    /**
     * Nothing is read here; the reader is only handed to LineIterable.
     */
    public static LineIterable lineSequence(BufferedReader reader) {
        return new LineIterable(reader);
    }
}

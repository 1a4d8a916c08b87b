/*
 * Lazily streams a BufferedReader's lines through an iterator that reads one line ahead in hasNext
 * and hands it out in next. Every iterator shares the one reader, so a second iteration resumes
 * where the first stopped.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** The lines of a reader, read as they are iterated. */
public final class LineIterable implements Iterable<String> {
    public final BufferedReader reader;

    public LineIterable(BufferedReader reader) {
        this.reader = reader;
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            private String next;
            private boolean done;

            @Override
            public boolean hasNext() {
                // The lookahead is read only when none is pending, and never again once readLine
                // has returned null at the end of the stream.
                if (next == null && !done) {
                    try {
                        next = reader.readLine();
                    } catch (IOException e) {
                        // Read errors surface unchecked because Iterator methods cannot throw
                        // IOException.
                        throw new UncheckedIOException(e);
                    }
                    done = next == null;
                }
                return next != null;
            }

            @Override
            public String next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                String line = next;
                next = null;
                return line;
            }
        };
    }
}

package unnamed;

import java.io.IOException;

/** Media data read ahead (peeked) without moving on, or skipped. */
public interface MediaInput {
    void peekFully(byte[] target, int offset, int length) throws IOException;

    void advancePeekPosition(int length) throws IOException;

    void resetPeekPosition();

    void skipFully(int length) throws IOException;
}

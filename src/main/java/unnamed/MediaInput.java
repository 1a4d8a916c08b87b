package unnamed;


/** Media data read ahead (peeked) without moving on, or skipped; read failures are unchecked. */
public interface MediaInput {
    void peekFully(byte[] target, int offset, int length);

    void advancePeekPosition(int length);

    /**
     * The next peek starts again from the read position, and peeked bytes are not consumed.
     */
    void resetPeekPosition();

    void skipFully(int length);
}

package unnamed;

/** An unchanging run of bytes (a bytes field's value). */
public final class ByteChunk {
    public final byte[] bytes;

    public ByteChunk(byte[] bytes) {
        // The array is cloned, so later changes to the caller's array do not reach this chunk.
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}

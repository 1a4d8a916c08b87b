package unnamed;

/** Bytes read from a media container. */
public interface ByteInput {
    /** Reads length bytes; false when the input ended before the first byte (allowed if allowEnd). */
    boolean tryReadFully(byte[] target, int offset, int length, boolean allowEnd);

    /**
     * Reads exactly length bytes into target, starting at offset.
     */
    void readFully(byte[] target, int offset, int length);
}

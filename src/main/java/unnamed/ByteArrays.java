package unnamed;

/** Shared byte arrays. */
public final class ByteArrays {
    /**
     * A zero-length array to share, so callers need not allocate one each time.
     */
    public static final byte[] EMPTY = new byte[0];

    private ByteArrays() {
    }
}

package unnamed;

/** An ID3 tag's header: its version, the size of its frames and whether they are unsynchronized. */
public final class Id3TagHeader {
    public final short majorVersion;
    public final int framesSize;
    public final boolean unsynchronized;

    public Id3TagHeader(int majorVersion, int framesSize, boolean unsynchronized) {
        // An ID3 major version is one byte, so the short holds it whole.
        this.majorVersion = (short) majorVersion;
        this.framesSize = framesSize;
        this.unsynchronized = unsynchronized;
    }
}

package unnamed;

/** Reads the start codes of an MPEG program stream. */
public final class PsBytes {
    private PsBytes() {
    }

    /** The big-endian int at position, without moving on. */
    public static int peekInt(int position, byte[] data) {
        // Masks stop sign extension: bytes 12 34 56 78 give 0x12345678, and a byte 0xFF would
        // otherwise set all upper bits. Needs position + 3 inside data.
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16 | (data[position + 2] & 0xFF) << 8 | data[position + 3] & 0xFF;
    }
}

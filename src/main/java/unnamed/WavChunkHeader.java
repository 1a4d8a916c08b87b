package unnamed;


/** A RIFF chunk header: its id (big-endian) and the size of its data (little-endian). */
public final class WavChunkHeader {
    public final int id;
    public final long size;

    public WavChunkHeader(int id, long size) {
        this.id = id;
        this.size = size;
    }

    /** The header at the input's peek position, read without moving the input on. */
    public static WavChunkHeader peek(MediaInput input, ParsableBytes scratch) {
        // Eight bytes: a 4-byte id, then a 4-byte size. scratch must hold at least 8.
        input.peekFully(scratch.data, 0, 8);
        scratch.setPosition(0);
        int id = scratch.readInt();
        // Read unsigned into a long, so sizes above 2^31 - 1 stay positive.
        long size = scratch.readLittleEndianUnsignedInt();
        return new WavChunkHeader(id, size);
    }
}

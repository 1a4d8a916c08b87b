/*
 * Reads big-endian numbers from a byte array, plus a little-endian and an ID3 synchsafe form, by
 * moving a position toward a limit. Every read goes through readUnsignedByte and advances the
 * position by one per byte. The reset methods start over from position 0.
 */
package unnamed;

/** A byte array read from a position up to a limit, as big-endian numbers. */
public final class ParsableBytes {
    public byte[] data;
    public int position;
    public int limit;

    /**
     * The new array is zero-filled, with the limit at its end and the position at 0.
     */
    public ParsableBytes(int length) {
        this(new byte[length], length);
    }

    public ParsableBytes(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    /**
     * A position equal to the limit is allowed and leaves zero bytes to read.
     */
    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    /**
     * The position is not adjusted, so it can end up past a lowered limit.
     */
    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit + " outside 0.." + data.length);
        }
        this.limit = limit;
    }

    /**
     * A negative count moves the position back, within the same 0..limit check.
     */
    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    /**
     * Bytes 01 02 03 give 0x010203, which is 66051.
     */
    public int readUnsignedInt24() {
        return readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    /**
     * A first byte of 0x80 or more makes the result negative.
     */
    public int readInt() {
        return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    /**
     * Bytes are widened to long, so 01 00 00 00 gives 1 and FF FF FF FF gives 4294967295, never
     * negative.
     */
    public long readLittleEndianUnsignedInt() {
        long b0 = readUnsignedByte();
        long b1 = readUnsignedByte();
        long b2 = readUnsignedByte();
        long b3 = readUnsignedByte();
        return b0 | b1 << 8 | b2 << 16 | b3 << 24;
    }

    /** Four bytes of seven bits each (ID3 sizes). */
    public int readSynchSafeInt() {
        // Each byte is expected to have its top bit clear. Bytes 00 00 02 01 give 2<<7 | 1 = 257.
        return readUnsignedByte() << 21 | readUnsignedByte() << 14 | readUnsignedByte() << 7 | readUnsignedByte();
    }

    public ParsableBytes() {
        this(0);
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    /** Starts over on a new array of length bytes (or the old one, when it is big enough). */
    public void reset(int length) {
        // With a 10-byte array, reset(4) keeps it and sets the limit to 4. reset(16) swaps in a
        // new zeroed 16-byte array.
        reset(data.length < length ? new byte[length] : data, length);
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }
}

package unnamed;

/** Reads the system clock reference (SCR) of an MPEG-PS pack header. */
public final class ScrReader {
    private ScrReader() {
    }

    /**
     * The 33-bit SCR base of the pack header at the buffer's position (which stays where it is), or
     * -9223372036854775807L when fewer than 9 bytes are left or the marker bits are wrong.
     */
    public static long readScrValue(ParsableBytes buffer) {
        if (buffer.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] b = new byte[9];
        // Copies the bytes without moving the position, so the caller can read the header again.
        System.arraycopy(buffer.data, buffer.position, b, 0, 9);
        // Checks the '01' pack start bits and the marker bits that separate the SCR fields.
        if ((b[0] & 0xC4) != 0x44 || (b[2] & 0x04) != 0x04 || (b[4] & 0x04) != 0x04 || (b[5] & 0x01) != 0x01 || (b[8] & 0x03) != 0x03) {
            return -9223372036854775807L;
        }
        // Joins 3+2+8+5+2+8+5 bits, 33 in all, high bits first.
        return ((b[0] & 0x38L) >> 3) << 30 | (b[0] & 0x03L) << 28 | (b[1] & 0xFFL) << 20 | ((b[2] & 0xF8L) >> 3) << 15
                | (b[2] & 0x03L) << 13 | (b[3] & 0xFFL) << 5 | (b[4] & 0xF8L) >> 3;
    }
}

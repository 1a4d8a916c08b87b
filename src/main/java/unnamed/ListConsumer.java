package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Kind 7: the geoid grid of the tracking service: primary is its GeoidData, secondary the open
 * WW15MGH.DAC file (721 rows x 1440 columns of big-endian 16-bit geoid heights in cm, 0.25 degree
 * grid from 90N and 0E).
 */
public final class ListConsumer {
    public final byte kind;
    public final boolean flag;
    public Object primary;
    public Object secondary;

    public ListConsumer(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** The grid value (cm) at row and column. */
    public final double readGridValue(int row, int col) {
        RandomAccessFile file = (RandomAccessFile) secondary;
        try {
            // Each value takes two bytes and a row holds 1440 values. Example: row 2, column 3 is
            // at byte 2 * (2 * 1440 + 3) = 5766.
            file.seek(2L * (row * 1440L + col));
            // Reads a signed big-endian 16-bit value.
            return file.readShort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Reads per-sample sizes from a SampleBox stream. The header gives the field width and the sample
 * count, and readSample returns the next size, treating any width other than 8 or 16 as 4 bits.
 */
package unnamed;

public final class NibbleSampleReader implements SampleSizeSource {
    public short cachedByte;
    public final int sampleCount;
    public int sampleCounter;
    public final int sampleSize;
    public final ByteReader stream;

    @Override
    public int getBitrate() {
        return -1;
    }

    /**
     * Skips to offset 12, keeps only the low 8 bits of the next unsigned int as the width, then
     * reads the count, leaving the stream at the first sample.
     */
    public NibbleSampleReader(SampleBox box) {
        this.stream = box.data;
        this.stream.setPosition(12);
        this.sampleSize = this.stream.readUnsignedIntToInt() & 255;
        this.sampleCount = this.stream.readUnsignedIntToInt();
    }

    @Override
    public int getSampleCount() {
        return this.sampleCount;
    }

    @Override
    public int readSample() {
        ByteReader reader = this.stream;
        int i = this.sampleSize;
        if (i == 8) {
            return reader.readUnsignedByte();
        }
        if (i == 16) {
            return reader.readUnsignedShort();
        }
        // 4-bit samples: two per byte, high nibble first
        int i2 = this.sampleCounter;
        this.sampleCounter = i2 + 1;
        // Even counter values read a new byte and return its high nibble, and odd values reuse
        // that byte's low nibble: byte 167 (1010 0111) gives 10 and then 7. The counter only
        // advances for 4-bit widths.
        if (i2 % 2 != 0) {
            return this.cachedByte & 15;
        }
        int value = reader.readUnsignedByte();
        this.cachedByte = (short) value;
        return (value & 240) >> 4;
    }
}

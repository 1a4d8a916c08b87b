/*
 * Steps through one track's samples and writes each sample's encryption header to a caption track
 * output. Samples come either from a static sample table or from the runs of the current fragment.
 * The constructor sets the output format from the track and calls reset, so a new encoder starts
 * outside any fragment at sample zero. getSampleFlags and writeEncryptionData both read
 * sampleIndex, so callers use them for the current sample before advance moves on.
 * getEncryptionBox returns null outside a fragment, so neither of them marks or writes encryption
 * there.
 */
package unnamed;

/**
 * Tracks the current sample of a track and writes its encryption data to the output.
 */
public final class BlockEncoder {

    public final CaptionTrackOutput output;

    public SampleDefaults defaults;

    public SampleTable sampleTable;

    public final FragmentState fragment = new FragmentState();

    public final ParsableBytes scratch = new ParsableBytes();

    /**
     * A one-byte buffer reused for the signal byte that starts every encryption header.
     */
    public final ParsableBytes headerByte = new ParsableBytes(1);

    /**
     * Wraps the box's default IV when the per-sample IV size is 0.
     */
    public final ParsableBytes ivBuffer = new ParsableBytes();

    public boolean inFragment;

    /**
     * Indexes the sample table's flags outside a fragment and the fragment's per-sample arrays
     * inside one.
     */
    public int sampleIndex;

    /**
     * Position within the current run, compared against runSampleCounts[runIndex] by advance.
     */
    public int sampleInRun;

    public int runIndex;

    public int firstSampleIndex;

    public BlockEncoder(CaptionTrackOutput output, SampleTable sampleTable, SampleDefaults defaults) {
        this.output = output;
        this.sampleTable = sampleTable;
        this.defaults = defaults;
        this.sampleTable = sampleTable;
        this.defaults = defaults;
        output.setFormat(sampleTable.track.format);
        reset();
    }

    /**
     * Outside a fragment the flags come from the sample table. Inside one, a sync sample maps to 1
     * and any other sample to 0. Bit 30 (1073741824 = 1 << 30) is added whenever an encrypted box
     * applies.
     */
    public final int getSampleFlags() {
        int flags;
        if (!this.inFragment) {
            flags = this.sampleTable.flags[this.sampleIndex];
        } else {
            flags = this.fragment.syncFlags[this.sampleIndex] ? 1 : 0;
        }
        if (getEncryptionBox() != null) {
            flags |= 1073741824;
        }
        return flags;
    }

    /**
     * Writes a signal byte, then the IV, then optional subsample data, and returns the total
     * number of bytes written. It returns 0 and writes nothing when no encrypted box applies.
     * clearHeaderSize counts extra clear bytes to be folded into the first subsample.
     */
    public final int writeEncryptionData(int sampleSize, int clearHeaderSize) {
        EncryptionBox encryptionBox = getEncryptionBox();
        if (encryptionBox == null) {
            return 0;
        }
        int ivSize = encryptionBox.ivSize;
        ParsableBytes ivData;
        // A non-zero per-sample IV size means the IV is read from the fragment's encryption data.
        // A size of 0 means the box's default IV is used, and its length becomes ivSize.
        if (ivSize != 0) {
            ivData = this.fragment.encryptionData;
        } else {
            byte[] defaultIv = encryptionBox.defaultIv;
            int sdk = Platform.sdkLevel;
            ivSize = defaultIv.length;
            ivData = this.ivBuffer;
            ivData.wrap(ivSize, defaultIv);
        }
        int index = this.sampleIndex;
        boolean hasSubsamples = this.fragment.hasSubsampleData && this.fragment.subsampleFlags[index];
        boolean writeSubsamples = hasSubsamples || clearHeaderSize != 0;
        // The low bits carry the IV size and bit 128 signals that subsample data follows. For
        // example, ivSize 8 with subsamples gives 136.
        this.headerByte.data[0] = (byte) (ivSize | (writeSubsamples ? 128 : 0));
        this.headerByte.setPosition(0);
        this.output.writeSampleData(this.headerByte, 1, 1);
        this.output.writeSampleData(ivData, ivSize, 1);
        if (!writeSubsamples) {
            return ivSize + 1;
        }
        // There is no subsample data but there is a clear header, so one subsample is built: count
        // 1, then clearHeaderSize clear bytes, then sampleSize as a big-endian int. The high byte
        // of the clear count is fixed at 0, so only the low 8 bits of clearHeaderSize are written.
        if (!hasSubsamples) {
            this.scratch.resize(8);
            byte[] scratchData = this.scratch.data;
            scratchData[0] = 0;
            scratchData[1] = 1;
            scratchData[2] = 0;
            scratchData[3] = (byte) clearHeaderSize;
            scratchData[4] = (byte) ((sampleSize >> 24) & 255);
            scratchData[5] = (byte) ((sampleSize >> 16) & 255);
            scratchData[6] = (byte) ((sampleSize >> 8) & 255);
            scratchData[7] = (byte) (sampleSize & 255);
            this.output.writeSampleData(this.scratch, 8, 1);
            return ivSize + 1 + 8;
        }
        ParsableBytes subsampleData = this.fragment.encryptionData;
        // Peeks at the 2-byte subsample count, then rewinds so that the whole block, count
        // included, is copied.
        int subsampleCount = subsampleData.readUnsignedShort();
        subsampleData.skip(-2);
        // Each entry takes 6 bytes after the 2-byte count, so 3 subsamples give 20 bytes.
        int subsampleDataLength = (subsampleCount * 6) + 2;
        // Copies the block into scratch so the first entry's 16-bit clear count can be raised
        // without changing the fragment data. For example, 10 existing clear bytes plus 5 gives
        // 15.
        if (clearHeaderSize != 0) {
            this.scratch.resize(subsampleDataLength);
            byte[] scratchData = this.scratch.data;
            subsampleData.readBytes(scratchData, 0, subsampleDataLength);
            int clearBytes = (((scratchData[2] & 255) << 8) | (scratchData[3] & 255)) + clearHeaderSize;
            scratchData[2] = (byte) ((clearBytes >> 8) & 255);
            scratchData[3] = (byte) (clearBytes & 255);
            subsampleData = this.scratch;
        }
        this.output.writeSampleData(subsampleData, subsampleDataLength, 1);
        return ivSize + 1 + subsampleDataLength;
    }

    /**
     * The fragment's own box takes precedence; otherwise the track's box at the header's
     * description index is used. Returns null outside a fragment, when neither box exists, or when
     * the box is not marked encrypted.
     */
    public final EncryptionBox getEncryptionBox() {
        if (!this.inFragment) {
            return null;
        }
        SampleDefaults header = this.fragment.header;
        int sdk = Platform.sdkLevel;
        int descriptionIndex = header.descriptionIndex;
        EncryptionBox encryptionBox = this.fragment.encryptionBox;
        if (encryptionBox == null) {
            encryptionBox = this.sampleTable.track.encryptionBoxes[descriptionIndex];
        }
        if (encryptionBox == null || !encryptionBox.encrypted) {
            return null;
        }
        return encryptionBox;
    }

    /**
     * Clears the fragment bookkeeping and every sample and run counter, so the next sample is
     * sample zero.
     */
    public final void reset() {
        this.fragment.runCount = 0;
        this.fragment.decodeTime = 0L;
        this.fragment.hasDecodeTime = false;
        this.fragment.hasSubsampleData = false;
        this.fragment.needsEncryptionData = false;
        this.fragment.encryptionBox = null;
        this.sampleIndex = 0;
        this.runIndex = 0;
        this.sampleInRun = 0;
        this.firstSampleIndex = 0;
        this.inFragment = false;
    }

    /**
     * Returns true while the current run still has samples. Returns false outside a fragment, or
     * when a run ends, in which case it also steps to the next run. With runSampleCounts {2, ...},
     * the first call returns true and the second returns false with runIndex set to 1.
     */
    public final boolean advance() {
        this.sampleIndex++;
        if (!this.inFragment) {
            return false;
        }
        int position = this.sampleInRun + 1;
        this.sampleInRun = position;
        if (position != this.fragment.runSampleCounts[this.runIndex]) {
            return true;
        }
        this.runIndex++;
        this.sampleInRun = 0;
        return false;
    }
}

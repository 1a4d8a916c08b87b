/*
 * Immutable value holding a channel count, a sample rate and a gain, with value equality over all
 * three fields.
 */
package unnamed;

public final class SampleSettings {
    /**
     * The constructor takes gain second, so DEFAULT has 0 channels, a gain of 1.0 and a sample
     * rate of 0.
     */
    public static final SampleSettings DEFAULT = new SampleSettings(0, 1.0f, 0);

    public final int channelCount;
    public final int sampleRate;
    public final float gain;

    static {
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(3, 36);
    }

    public SampleSettings(final int channelCount, final float gain, final int sampleRate) {
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.gain = gain;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof SampleSettings) {
            final SampleSettings other = (SampleSettings)o;
            return channelCount == other.channelCount && sampleRate == other.sampleRate && gain == other.gain;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 217 is 7 × 31. For DEFAULT, (0 + 217) × 31 + 0 = 6727, then × 31 = 208537, plus the raw
        // bits of 1.0f (1065353216), gives 1065561753.
        return 31 * ((this.channelCount + 217) * 31 + this.sampleRate) + Float.floatToRawIntBits(this.gain);
    }

}

package unnamed;

/** Turns 90 kHz stream timestamps into microseconds from the start of the stream. */
public final class TimestampAdjuster {
    public final long offsetUs;

    public TimestampAdjuster(long offsetUs) {
        this.offsetUs = offsetUs;
    }

    public long adjustTsTimestamp(long pts90Khz) {
        // For example, 90000 ticks is 1 s, which gives 1000000 µs plus the offset.
        return pts90Khz * 1000000L / 90000L + offsetUs;
    }
}

package unnamed;

/** The flags of the ads' exception reports. */
public final class ReportingFlags {
    /**
     * A sample rate of 0.01 means about 1 report in 100.
     */
    public static final Flag SAMPLE_RATE = new Flag("gads:crash_reporter:sample_rate", Double.valueOf(0.01));

    private ReportingFlags() {
    }
}

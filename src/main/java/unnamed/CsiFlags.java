package unnamed;

/** The flags of the ads' timing reports. */
public final class CsiFlags {
    /**
     * This defaults to false, so reports go to the log file only when the flag turns it on.
     */
    public static final Flag fileLogging = new Flag("gads:csi:file_logging", Boolean.FALSE);

    private CsiFlags() {
    }
}

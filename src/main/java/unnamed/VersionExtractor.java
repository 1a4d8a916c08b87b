package unnamed;

/** Which piece of app information is read: 1 target SDK, 2 minimum SDK, 3 device type, else the installer. */
public final class VersionExtractor {
    /**
     * Final, so one extractor always reads the same piece of information.
     */
    public final byte kind;

    public VersionExtractor(byte kind) {
        this.kind = kind;
    }
}

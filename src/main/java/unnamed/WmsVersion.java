package unnamed;

/**
 * The WMS versions: 1.1.1 names the reference system SRS, 1.3.0 names it CRS.
 */
public enum WmsVersion {
    V1_1_1("1.1.1"), V1_3_0("1.3.0");

    /**
     * The exact text sent as the version. The constant's name only mirrors it.
     */
    public final String versionString;

    WmsVersion(String versionString) {
        this.versionString = versionString;
    }
}

package unnamed;

/**
 * The file formats items are exported to and imported from. Stores choose their writer by the
 * ordinal: 0 GPX, 1 KML, 2 KMZ, 5 CSV, 8 the app's own waypoint archive (with photos).
 */
public enum ExportFormat {
    /**
     * Stores switch on the ordinal, so add new values only at the end.
     */
    GPX("gpx"),
    KML("kml"),
    KMZ("kmz"),
    TCX("tcx"),
    TEXT("txt"),
    CSV("csv"),
    GEOJSON("geojson"),
    JNX("jnx"),
    MIBEREN_WAYPOINT("mwp"),
    ZIP("zip");

    public final String extension;

    ExportFormat(String extension) {
        this.extension = extension;
    }
}

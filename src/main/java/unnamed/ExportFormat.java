package unnamed;

/** The file formats items are exported to and imported from, with their file extensions. */
public enum ExportFormat {
    GPX("gpx"),
    KML("kml"),
    KMZ("kmz"),
    TCX("tcx"),
    TEXT("txt"),
    GEOJSON("geojson"),
    CSV("csv"),
    MIBEREN_WAYPOINT("mwp");

    public final String extension;

    ExportFormat(String extension) {
        this.extension = extension;
    }
}

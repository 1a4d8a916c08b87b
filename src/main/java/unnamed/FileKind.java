package unnamed;

/**
 * The map file formats the add-map assistant takes, with the ids its pickers use (the request
 * codes 1..7 and 123). OZI maps come as a ".map" calibration file that is imported with its image;
 * the other known formats are copied into the app's map folders; GARMIN and UNKNOWN files are not
 * copied.
 */
public enum FileKind {
    /**
     * Ids must stay distinct, because FileKinds.fromId returns the first kind whose id matches.
     */
    OZI(1), MAPSFORGE(2), MBTILES(3), GARMIN(4), GEOPDF(5), GTIFF(6), KMZ(7), GDAL(123), UNKNOWN(0);

    public final int id;

    FileKind(int id) {
        this.id = id;
    }
}

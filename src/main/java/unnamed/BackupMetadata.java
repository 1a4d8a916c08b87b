/*
 * A plain data record with no logic, its fields set and read directly. It groups the app's
 * identity and version, a timestamp, each store's database version, a count for each kind of data
 * and flags for which kinds are present; shapes have a version and a count but no flag.
 */
package unnamed;

/** What a backup archive holds, as its entries and its meta.inf tell. */
public final class BackupMetadata {
    public String appName;
    public String packageName;
    public String versionString;
    public int versionCode;
    public long timestamp;
    public int waypointsDbVersion;
    public int tracksDbVersion;
    public int routesDbVersion;
    public int measurementsDbVersion;
    public int shapesDbVersion;
    public int waypointCount;
    public int trackCount;
    public int routeCount;
    public int measurementCount;
    public int shapeCount;
    public int photoCount;
    public boolean hasWaypoints;
    public boolean hasTracks;
    public boolean hasRoutes;
    public boolean hasMeasurements;
    public boolean hasPhotos;
}

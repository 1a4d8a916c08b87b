package unnamed;

/**
 * A track (or track folder) row of the tracks table as the track screens and lists name it; the
 * store creates its rows as this type.
 */
public class TrackInfo extends FileNode {
    /** The track may not leave the app (no Google Earth export). */
    public boolean restricted;

    /**
     * Leaves every field at its default. TrackManager builds such a bare row and sets only the id
     * and flags.
     */
    public TrackInfo() {
    }

    /**
     * All figures go to FileNode; the flags declared here stay false.
     */
    public TrackInfo(long id, String name, String activity, String description, double distance,
                     long duration, int pointCount, int segmentCount, long time) {
        super(id, name, activity, description, distance, duration, pointCount, segmentCount, time);
    }

    /** Set by TrackManager.getTrack: whether the id was found, and whether it names a route. */
    public boolean available;
    public boolean isRoute;
    /** The name, as a plain list row shows it. */
    @Override
    public String toString() {
        return name;
    }

    /** Whether the track's statistics were computed, and whether it has times (imported, hasSpeed: FileNode's). */
    public boolean hasStatistics;
    public boolean hasTimestamps;
    /** The track's points were filtered (smoothed) before its profile was computed. */
    public boolean filtered;
}

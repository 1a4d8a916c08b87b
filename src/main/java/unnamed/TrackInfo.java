package unnamed;

/**
 * A track (or track folder) row of the tracks table as the track screens and lists name it; the
 * store creates its rows as this type.
 */
public class TrackInfo extends FileNode {
    /** The track may not leave the app (no Google Earth export). */
    public boolean restricted;

    public TrackInfo() {
    }

    public TrackInfo(long id, String name, String activity, String description, double distance,
                     long duration, int pointCount, int segmentCount, long time) {
        super(id, name, activity, description, distance, duration, pointCount, segmentCount, time);
    }
}

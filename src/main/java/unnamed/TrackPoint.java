package unnamed;

/** A point of a track built from fixes: position, altitude and the distance travelled to it (m). */
public class TrackPoint {
    public final double latitude;
    public final double longitude;
    public final float altitude;
    /**
     * Starts at 0 and is set after construction; position and altitude never change.
     */
    public double distance;

    public TrackPoint(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }
}

package unnamed;

/** One point of an elevation profile: its distance from the start and its altitude, in meters. */
public final class ElevationPoint {
    public final double distance;
    public final double altitude;

    /**
     * Both values are fixed at construction and never change.
     */
    public ElevationPoint(double distance, double altitude) {
        this.distance = distance;
        this.altitude = altitude;
    }
}
